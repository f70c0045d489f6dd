/*
 * Draws one row of a tuning list as a full-width, rounded, clickable column: the tuning's name on
 * top and, right-aligned below in small gray text, either its notes or a pro-only message.
 * Selection only changes the background. A locked tuning is grayed, struck through and has its
 * notes hidden. The row still calls onClick when tapped, so any gating of locked tunings is left
 * to the caller.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote

@Composable
fun TuningPickerRow(
    tuning: Tuning,
    isSelected: Boolean = false,
    @Suppress("UNUSED_PARAMETER") isFavorited: Boolean = false,
    isLocked: Boolean = false,
    onClick: () -> Unit,
    noteLanguage: NoteLanguages = NoteLanguages.Standard
) {
    // Clipping comes before clickable and background so the ripple and the fill both stay inside
    // the pill shape. Padding comes last so it sits inside the colored, clickable area.
    Column(verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start,
           modifier = Modifier
               .fillMaxWidth()
               .clip(RoundedCornerShape(50))
               .clickable(onClick = onClick)
               .background(if (isSelected) Colors.veryLightGray else Color.White)
               .padding(horizontal = 24.dp, vertical = 8.dp),
    ) {
        Text(
            text = tuning.name,
            color = if (isLocked) Color.Gray else Color.Black,
            textDecoration = if (isLocked) TextDecoration.LineThrough else TextDecoration.None
        )
        Text(
            text = if (isLocked)
                stringResource(R.string.pro_version_only)
            else
                tuning.notesArray.joinToString(" ") { note ->
                    formatNote(
                        note = note,
                        noteLanguage = noteLanguage,
                        withOctave = true
                    )
                },
            modifier = Modifier.align(Alignment.End),
            color = Color.Gray,
            fontSize = 12.sp,
            lineHeight = 12.sp,
        )
    }
}
