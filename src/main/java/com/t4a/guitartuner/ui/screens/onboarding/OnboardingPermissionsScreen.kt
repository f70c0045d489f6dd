/*
 * Lays out one onboarding page: a body string from resources, centred horizontally and pushed to
 * the bottom of a full-size column. It takes no state or callbacks, so what comes before or after
 * this page is left to its caller.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

/**
 * Microphone page: explains why the tuner needs the microphone. The pager's button asks for the
 * permission.
 */
@Composable
fun OnboardingPermissionsScreen(modifier: Modifier = Modifier) {
    // Bottom arrangement with fillMaxSize leaves the space above empty and puts the text against
    // the lower edge.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text uses a fresh Modifier, so the caller's modifier shapes only the column.
        // fillMaxWidth lets TextAlign.Center centre each line across the width, less 24 dp padding
        // on each side.
        Text(
            text = stringResource(id = R.string.onboarding_permissions_body),
            color = Colors.veryLightGray,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
        )
    }
}
