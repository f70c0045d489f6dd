/*
 * Builds the tuner's header: an optional red "Beta Version" banner above a fixed-height row
 * holding a menu button, the current tuning label and a string-detection toggle. The composable
 * holds no state of its own. The caller passes the tuning text and the mode flags, and each tap is
 * forwarded unchanged to the matching callback, so opening the drawer, the tuning dropdown or
 * flipping detection all happen outside this code.
 */
package com.t4a.guitartuner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.T4Application
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.tuningPicker.TuningPickerLabel

@Composable
fun TopBar(
    openDrawer : () -> Unit,
    toggleStringDetection: () -> Unit,
    toggleTunerDropdown: () -> Unit,
    tuningName: String,
    tuningNotes: String,
    stringDetectionEnabled: Boolean = false,
    chromaticMode: Boolean = false,
    isBetaVersion: Boolean = false,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The banner depends on the global flags in T4Application rather than on any parameter,
        // and it is hidden in screenshot builds even when the beta flag is set.
        if (T4Application.isBetaVersion && !T4Application.isScreenshotVersion) {
            Text(
                "Beta Version",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Red),
                textAlign = TextAlign.Center,
            )
        }
        // Padding comes after height, so the row stays 64dp tall while its content is inset by 8dp
        // on the left and right. spacedBy puts 8dp between the three children.
        Row(
            modifier = Modifier
                .background(Colors.topBarBackground)
                .height(64.dp)
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // with(Modifier) gives the Row scope's align a Modifier receiver. clip comes before
            // background, so the fill is drawn as a circle instead of a square.
            IconButton(
                modifier =
                with(Modifier) {
                    align(Alignment.CenterVertically)
                        .clip(CircleShape)
                        .background(Colors.mainColor)
                },
                onClick = openDrawer,
            ) {
                TopBarMenuIcon()
            }
            // weight(1f) lets the label take all the width the two buttons leave.
            // fillMaxHeight(0.8f) makes it 80% of the 64dp row, about 51.2dp, centred vertically.
            TuningPickerLabel(
                modifier = Modifier.weight(1f)
                    .fillMaxHeight(0.8f)
                    .align(Alignment.CenterVertically),
                name = tuningName,
                notes = tuningNotes,
                chromaticMode = chromaticMode,
                onClick = toggleTunerDropdown
            )
            // The fill colour shows the toggle state: secondaryColor while string detection is on,
            // mainColor while it is off.
            IconButton(
                modifier =
                with(Modifier) {
                    clip(CircleShape)
                        .align(Alignment.CenterVertically).padding(0.dp)
                        .background(
                            if (stringDetectionEnabled) Colors.secondaryColor else Colors.mainColor
                        )
                },
                onClick = toggleStringDetection
            ) {
                TopBarStarIcon()
            }
        }
    }
}
