package com.t4a.guitartuner.ui.dialogs

import androidx.compose.runtime.Composable

internal object DebugDialogComposables {
    /**
     * Stored once, so every caller reuses the same composable lambda.
     */
    val preview: @Composable () -> Unit =
        @Composable {
            // Dismissing does nothing here; all other arguments keep their defaults.
            DebugDialogImpl({})
        }
}
