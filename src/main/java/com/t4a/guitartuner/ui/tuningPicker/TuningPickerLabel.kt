/*
 * Draws a fully rounded, tappable pill whose text depends on chromaticMode. In chromatic mode it
 * shows only the localized chromatic label at 18 sp, and name and notes are not shown. Otherwise
 * it shows the name at 16 sp over a smaller gray line of notes. The caller supplies the tap
 * action, and the label itself keeps no state.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

/**
 * The top bar's label: the tuning's name over its notes, or the chromatic mode. A tap opens the
 * tuning picker.
 */
@Composable
fun TuningPickerLabel(
    modifier: Modifier = Modifier,
    name: String,
    notes: String,
    chromaticMode: Boolean = false,
    onClick: () -> Unit,
) {
    // The clip comes before background and clickable, so the fill and the touch ripple both stay
    // inside the shape. RoundedCornerShape(50) is a percentage, which gives the ends full
    // half-circles.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Colors.mainColor)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Chromatic mode takes precedence. Name and notes are still required parameters but are
        // ignored here.
        if (chromaticMode) {
            Text(text = stringResource(R.string.family_chromatic), color = Color.White, fontSize = 18.sp)
        } else {
            Text(text = name, color = Color.White, fontSize = 16.sp)
            // The notes arrive comma-separated and are shown space-separated, so "G3,D4,A4,E5"
            // appears as "G3 D4 A4 E5". The tests click on exactly that text.
            Text(text = notes.replace(",", " "), color = Colors.lightGray, fontSize = 12.sp)
        }
    }
}
