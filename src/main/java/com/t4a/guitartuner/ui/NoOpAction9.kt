package com.t4a.guitartuner.ui

private class NoOpAction9 : Function0<Unit> {
    /**
     * Accepts the invocation and does nothing, leaving all state untouched.
     */
    override fun invoke() {
    }
}
