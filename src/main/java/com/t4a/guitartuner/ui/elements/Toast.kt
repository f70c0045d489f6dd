/*
 * Shows a text bubble and starts a timed coroutine that calls hideToast, so the caller owns
 * whether the toast is shown and removes it when told. The composable keeps no visible or hidden
 * state of its own.
 */
package com.t4a.guitartuner.ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.t4a.guitartuner.ui.theme.Colors
import kotlinx.coroutines.delay

/**
 * A short message in a rounded bubble, like WarningToast but without a close button: it hides
 * itself after two seconds.
 */
@Composable
fun Toast(modifier: Modifier = Modifier, text: String, hideToast: () -> Unit) {
    // Keyed on text: a new message cancels the pending wait and starts a fresh 2000 ms one. If the
    // toast leaves composition first, the coroutine is cancelled and hideToast never runs.
    LaunchedEffect(text) {
        delay(2000)
        hideToast()
    }
    // Clip comes before background so the fill follows the rounded corners. Padding comes after,
    // so the space sits inside the coloured area.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Colors.mainColor.copy(alpha = 0.9f))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = Color.White,
        fontSize = 16.sp,
    )
}
