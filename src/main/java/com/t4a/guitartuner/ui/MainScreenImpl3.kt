package com.t4a.guitartuner.ui

/**
 * Invoking this has no effect and leaves all state unchanged.
 */
internal object MainScreenImpl3 : Function0<Unit> {
    override fun invoke() {
    }
}
