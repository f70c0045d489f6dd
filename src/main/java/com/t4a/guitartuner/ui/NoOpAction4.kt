package com.t4a.guitartuner.ui

private class NoOpAction4 : Function0<Unit> {
    /**
     * Callback that ignores the call and returns at once.
     */
    override fun invoke() {
    }
}
