package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.theme.dejaVuSansFamily

/**
 * Displays the target note/string for tuning with optional additional information.
 * 
 * This composable shows the target note centered in the display area,
 * with optional additional details displayed below using lighter formatting.
 * 
 * @param modifier Modifier to be applied to the container
 * @param targetNote The annotated string containing the target note/frequency information
 * @param additionalInfo Optional additional information to display below the main note
 */
@Composable
fun TargetNoteView(modifier: Modifier = Modifier, targetNote: AnnotatedString, additionalInfo: String? = null) {
    // The box centers its column vertically and horizontally in whatever size the caller's
    // modifier gives, and the background fills that whole area, not just the text.
    Box(
        modifier = modifier
            .background(Colors.topAreaBackground),
        contentAlignment = Alignment.Center
    ) {
        // Use a Column to layout main note and additional info
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Main note display
            Text(
                text = targetNote,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = "Target note is $targetNote" },
                fontFamily = dejaVuSansFamily,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 36.sp
            )
            
            // Additional info
            if (additionalInfo != null) {
                // Shown only when additionalInfo is non-null. Without it, the main note alone is
                // centered in the box. Both texts fill the width and center their own lines, so
                // the column's Start alignment never shifts them.
                Text(
                    text = additionalInfo,
                    modifier = Modifier.fillMaxWidth(),
                    fontFamily = dejaVuSansFamily,
                    textAlign = TextAlign.Center,
                    color = Colors.lightGray,
                    fontSize = 16.sp
                )
            }
        }
    }
}
