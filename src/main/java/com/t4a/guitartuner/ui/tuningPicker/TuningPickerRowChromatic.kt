/*
 * Builds one full-width, rounded, clickable row with the chromatic icon and label. isEnabled
 * changes only the background, from white to very light gray; it does not disable the click. The
 * caller's onClick is the only behaviour, so switching modes and closing the picker are left to
 * it.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

/**
 * The picker's first row, which switches to chromatic mode; highlighted like a selected tuning
 * while chromatic mode is on.
 */
@Composable
fun TuningPickerRowChromatic(
    isEnabled: Boolean = false,
    onClick: () -> Unit,
) {
    // Padding comes last, so it insets only the icon and text. The whole rounded area, including
    // the highlight, stays tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .background(if (isEnabled) Colors.veryLightGray else Color.White)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the icon is decorative. The Text beside it
        // carries the label for accessibility.
        Image(painterResource(R.drawable.ic_chromatic), null, Modifier.size(24.dp))
        // This uses the same string resource that TuningPickerLabel shows in chromatic mode, so
        // the row and the top bar read the same.
        Text(text = stringResource(R.string.family_chromatic), color = Color.Black)
    }
}
