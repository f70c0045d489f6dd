package com.t4a.guitartuner.ui.settingsMenu

// No-op default callback
private object NoOpShowAboutDialog : () -> Unit {
    /**
     * Invoking has no effect and leaves nothing to undo or release.
     */
    override fun invoke() {
    }
}
