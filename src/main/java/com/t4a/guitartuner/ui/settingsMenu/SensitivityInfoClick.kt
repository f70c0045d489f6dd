/*
 * Turns the generic info-dialog opener into a click callback for the sensitivity dialog.
 */
package com.t4a.guitartuner.ui.settingsMenu

import com.t4a.guitartuner.ui.dialogs.InfoDialogs

// Show sensitivity info dialog
private class SensitivityInfoClick(private val showInfoDialog: (InfoDialogs) -> Unit) : () -> Unit {
    override fun invoke() {
        // Always requests the SENSITIVITY entry, whatever triggered the click.
        showInfoDialog(InfoDialogs.SENSITIVITY)
    }
}
