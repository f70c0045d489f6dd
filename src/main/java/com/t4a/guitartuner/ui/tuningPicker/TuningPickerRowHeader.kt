/*
 * Draws one full-width, non-interactive line of text in the main color, padded 16 by 8 dp, to
 * separate groups of picker rows.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.t4a.guitartuner.ui.theme.Colors

/**
 * A section title in the picker, above the tunings of one variant.
 */
@Composable
fun TuningPickerRowHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Colors.mainColor,
        fontSize = 14.sp,
    )
}
