package com.t4a.guitartuner.ui

private class NoOpAction7 : Function0<Unit> {
    /**
     * Empty body; calling it performs no work and changes nothing.
     */
    override fun invoke() {
    }
}
