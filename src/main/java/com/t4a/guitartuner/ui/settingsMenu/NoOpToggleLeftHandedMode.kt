package com.t4a.guitartuner.ui.settingsMenu

// No-op default callback
private object NoOpToggleLeftHandedMode : () -> Unit {
    /**
     * Invoking has no effect, so the triggering action does nothing.
     */
    override fun invoke() {
    }
}
