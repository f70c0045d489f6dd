/*
 * Draws a full-width header banner for the settings menu: a fixed-height box painted with a
 * drawable cropped to fill it, with the app name from the build config shown in bold white text at
 * its centre.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.R

@Composable
fun SettingsMenuTitle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp) // Adjust the height to suit the design
            .paint(
                painterResource(R.drawable.dialog_header_no_stars),
                contentScale = ContentScale.Crop
            )
            .padding(vertical = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = BuildConfig.APP_NAME,
            color = Color.White,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
