/*
 * Lays out an onboarding page that holds only a bold 24 sp title from resources, placed at the
 * bottom of a full-size column. It reads no state and reports no events, so anything else on the
 * page must come from its caller.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

/**
 * Settings page of OnboardingPages.Settings, which initializePages never schedules: its title only.
 */
@Composable
fun OnboardingSettingsScreen(modifier: Modifier = Modifier) {
    // This is the same column setup as OnboardingPermissionsScreen, so both pages place their text
    // at the same bottom position.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fresh Modifier keeps the caller's modifier on the column alone. Full width with
        // centred alignment keeps a title that wraps centred within the 24 dp padding.
        Text(
            text = stringResource(id = R.string.onboarding_settings_title),
            color = Colors.veryLightGray,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
        )
    }
}
