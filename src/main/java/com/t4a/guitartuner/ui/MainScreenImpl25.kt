package com.t4a.guitartuner.ui

internal object MainScreenImpl25 : Function0<Unit> {
    /**
     * Has an empty body, so invoking it has no effect.
     */
    override fun invoke() {
    }
}
