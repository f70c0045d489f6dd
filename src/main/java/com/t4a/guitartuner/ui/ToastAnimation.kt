/*
 * Wraps toast state and a hide callback as content for an AnimatedVisibility slot, drawing a Toast
 * whose text comes from the state's resource id.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.t4a.guitartuner.ui.elements.Toast
import com.t4a.guitartuner.viewmodel.ToastState

/** Animated content that shows the toast with the current toast text. */
internal class ToastAnimation(
    private val toastState: ToastState,
    private val hideToast: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The text is resolved on each composition against the current resources.
        Toast(
            text = stringResource(toastState.toastText),
            hideToast = hideToast
        )
    }
}
