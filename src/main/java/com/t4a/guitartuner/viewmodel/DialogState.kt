/*
 * Holds which dialogs are open: one flag per dialog, plus showInfoDialog naming the open info
 * dialog, or null for none. ComposeViewModel changes one field at a time with copy.
 */
package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.ui.dialogs.InfoDialogs

/**
 * Manage the state of the dialogs to know if they should be displayed or not.
 */
data class DialogState(
    val showRateDialog: Boolean = false,
    val showProDialog: Boolean = false,
    val showAboutDialog: Boolean = false,
    val showInfoDialog: InfoDialogs? = null,
    val showDebugDialog: Boolean = false
){
    /**
     * Builds a state with the same all-closed defaults as the constructor, each overridable per
     * dialog.
     */
    companion object{
        fun mock(
            showRateDialog:Boolean = false,
            showProDialog:Boolean = false,
            showAboutDialog:Boolean = false,
            showInfoDialog:InfoDialogs? = null,
            showDebugDialog:Boolean = false
        ): DialogState {
            return DialogState(
                showRateDialog = showRateDialog,
                showProDialog = showProDialog,
                showAboutDialog = showAboutDialog,
                showInfoDialog = showInfoDialog,
                showDebugDialog = showDebugDialog
            )
        }
    }
}
