/*
 * Wraps an about-dialog action as a no-argument click callback.
 */
package com.t4a.guitartuner.ui.settingsMenu

// Show about dialog
private class AboutClick(private val showAboutDialog: () -> Unit) : () -> Unit {
    override fun invoke() {
        showAboutDialog()
    }
}
