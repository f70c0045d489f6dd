/*
 * Renders a modal card with the title and help text of one InfoDialogs entry, both looked up as
 * string resources, or nothing when no entry is given. The card stays up as long as a non-null
 * entry is passed, so onDismissRequest has to clear it for the card to close.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun InfoDialog(dialogs: InfoDialogs? = null, onDismissRequest: () -> Unit) {
    // A null entry is the closed state, and the default value lets callers leave it out.
    if (dialogs != null) {
        // Turning off the platform default width lets fillMaxWidth(0.8f) below size the card at
        // 80% of the window width instead of the platform's own dialog width.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Modifier order matters: the shadow comes before the clip so it is drawn outside the
            // rounded shape, and padding comes after the background so the white also fills the 24
            // dp margin.
            Box(
                modifier = Modifier
                    .shadow(8.dp, RoundedCornerShape(16.dp))
                    .fillMaxWidth(0.8f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        stringResource(dialogs.title),
                        modifier = Modifier.fillMaxWidth(),
                        color = Colors.topAreaBackground,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(12.dp))
                    Box(
                        modifier = Modifier.padding(8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            stringResource(dialogs.text),
                            color = Colors.mediumGray,
                            fontSize = 14.sp,
                            lineHeight = 17.sp,
                        )
                    }
                }
            }
        }
    }
}
