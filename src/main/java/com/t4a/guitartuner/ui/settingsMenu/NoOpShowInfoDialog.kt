/*
 * Takes any InfoDialogs value and ignores it, showing no dialog.
 */
package com.t4a.guitartuner.ui.settingsMenu

import com.t4a.guitartuner.ui.dialogs.InfoDialogs

// No-op default callback
private object NoOpShowInfoDialog : (InfoDialogs) -> Unit {
    override fun invoke(dialog: InfoDialogs) {
    }
}
