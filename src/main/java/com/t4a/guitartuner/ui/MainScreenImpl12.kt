package com.t4a.guitartuner.ui

/**
 * Does nothing when invoked; safe to call any number of times.
 */
internal object MainScreenImpl12 : Function0<Unit> {
    override fun invoke() {
    }
}
