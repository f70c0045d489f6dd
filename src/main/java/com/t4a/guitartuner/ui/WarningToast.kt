/*
 * Draws a dismissible warning banner: a rounded row filled with the main color at 90% opacity,
 * holding a white message resolved from a string resource id and a close button that calls the
 * caller's onDismiss. The toast keeps no state of its own, so whoever composes it decides when it
 * appears and disappears.
 */
package com.t4a.guitartuner.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun WarningToast(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    onDismiss: () -> Unit,
) {
    // Clip comes before background so the translucent fill is cut to the 16dp corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                Colors.mainColor.copy(alpha = 0.9f),
            )
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 4.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all width left over after the button, so long messages wrap
        // rather than push the close button out.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(text),
            color = Color.White,
            fontSize = 16.sp,
        )

        IconButton(
            onClick = onDismiss,
            content = { WarningToastCloseIcon() },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun WarningToastPreview() {
    WarningToast(
        text = R.string.snackbar_warning_bass_frequencies,
        onDismiss = {},
    )
}
