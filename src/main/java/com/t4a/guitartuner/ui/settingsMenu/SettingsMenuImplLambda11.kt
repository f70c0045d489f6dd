package com.t4a.guitartuner.ui.settingsMenu

// No-op default callback
private object SettingsMenuImplLambda11 : () -> Unit {
    /**
     * Invoking has no effect and leaves nothing to undo or release.
     */
    override fun invoke() {
    }
}
