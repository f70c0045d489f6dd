/*
 * Shows the last onboarding page: a bold title above a body text, both read from string resources
 * and drawn in a light gray over whatever background the caller supplies. The column fills its
 * space and pushes both blocks to its bottom edge. A preview places the screen over a patterned
 * background so it can be checked on its own.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.PatternedBackground
import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun OnboardingFinalScreen(
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the column fills the screen and arranges its children at the bottom, the title and
    // body sit together near the lower edge, title first; animateContentSize animates any later
    // change in the column's size.
    Column(
        modifier = modifier
            .fillMaxSize()
            .animateContentSize(),
        verticalArrangement = Arrangement.Bottom,                           // Items stack towards the bottom
        horizontalAlignment = Alignment.Start,                              // Align items to the Start
    ) {
        
        // Title
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The child's own align modifier takes precedence over the Box's TopStart content
            // alignment, so the title is placed by BottomCenter.
            Text(
                text = stringResource(id = R.string.onboarding_final_title),
                color = Colors.veryLightGray,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,                               
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

        // Content
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.TopStart,                          
        ) {
            // Center alignment here likewise overrides the Box default, and TextAlign.Center also
            // centers each wrapped line of the body.
            Text(
                text = stringResource(id = R.string.onboarding_final_body),
                color = Colors.veryLightGray,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Preview
@Composable
fun OnboardingFinalScreenPreview() {
    // The pattern is drawn at 0.1 opacity and 0.35 scale over the top-area background color,
    // giving the light text a backdrop in the preview.
    PatternedBackground(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Colors.topAreaBackground,
        fillColor = Colors.mainColor,
        opacity = 0.1f,
        scale = 0.35f
    ) {
        OnboardingFinalScreen(onNext = {})
    }
}
