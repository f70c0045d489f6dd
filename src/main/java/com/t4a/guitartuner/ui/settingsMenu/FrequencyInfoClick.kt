/*
 * Turns a generic info-dialog opener into a click callback fixed to the frequency dialog.
 */
package com.t4a.guitartuner.ui.settingsMenu

import com.t4a.guitartuner.ui.dialogs.InfoDialogs

// Show frequency info dialog
private class FrequencyInfoClick(private val showInfoDialog: (InfoDialogs) -> Unit) : () -> Unit {
    override fun invoke() {
        // The enum constant selects the dialog shown.
        showInfoDialog(InfoDialogs.FREQUENCY)
    }
}
