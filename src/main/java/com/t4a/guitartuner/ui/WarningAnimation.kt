/*
 * Maps the current tuning's warning key to a string resource and shows it in a WarningToast with a
 * dismiss callback, as AnimatedVisibility content.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.t4a.guitartuner.R
import com.t4a.guitartuner.viewmodel.TunerUiState

/** Animated warning toast for the current tuning's warning. */
internal class WarningAnimation(
    private val tunerUiState: TunerUiState,
    private val hideWarning: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Only the two known keys get messages; any other key falls back to R.string.empty_string.
        val warningResId = when (tunerUiState.tuning.warning) {
            "bass_frequencies" -> R.string.snackbar_warning_bass_frequencies
            "raised_tuning" -> R.string.snackbar_warning_raised_tuning
            else -> R.string.empty_string
        }

        WarningToast(
            text = warningResId,
            onDismiss = hideWarning,
        )
    }
}
