package com.t4a.guitartuner.ui

/**
 * A callback that does nothing, kept as one shared singleton instance.
 */
internal object MainScreenImpl2 : Function0<Unit> {
    override fun invoke() {
    }
}
