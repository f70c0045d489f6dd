package com.t4a.guitartuner.ui

internal object MainScreenImpl30 : Function1<Int, Unit> {
    /**
     * Discards its integer argument and changes no state.
     */
    override fun invoke(value: Int) {
    }
}
