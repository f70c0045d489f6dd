package com.t4a.guitartuner.ui

/**
 * Does nothing; a singleton, so every caller shares one instance.
 */
internal object MainScreenImpl1 : Function0<Unit> {
    override fun invoke() {
    }
}
