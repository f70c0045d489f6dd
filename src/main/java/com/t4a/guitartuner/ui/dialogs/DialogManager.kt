/*
 * Composes each dialog whose flag is set, handing it the matching hide callback so it can clear
 * that flag; the checks are independent, so several dialogs can be shown together.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.runtime.Composable

@Composable
fun DialogManager(
    shouldShowProDialog: Boolean = false,
    shouldShowRateDialog: Boolean = false,
    shouldShowAboutDialog: Boolean = false,
    shouldShowInfoDialog: InfoDialogs? = null,
    shouldShowDebugScreen: Boolean = false,
    hideInfoDialog: () -> Unit,
    hideProDialog: () -> Unit,
    hideRateDialog: () -> Unit,
    hideDebugScreen: () -> Unit,
    hideAboutDialog: () -> Unit,
) {
    // Here the flag is a nullable InfoDialogs value, where null means no info dialog.
    if (shouldShowInfoDialog != null) InfoDialog(shouldShowInfoDialog, hideInfoDialog)

    if (shouldShowAboutDialog) AboutDialog(hideAboutDialog)

    if (shouldShowDebugScreen) DebugDialog(hideDebugScreen)

    if (shouldShowProDialog) ProDialog(hideProDialog)

    if (shouldShowRateDialog) RateDialog(hideRateDialog)
}
