package com.t4a.guitartuner.ui.settingsMenu

// Show about dialog
private class SettingsMenuImplLambda12_1_1_9_1_1(private val showAboutDialog: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Calls through directly, with no check on whether it is already shown.
        showAboutDialog()
    }
}
