/*
 * Shows a full-screen loading view: a Lottie animation from a raw resource, looping without end
 * and centered at half the screen's width and height, over a faintly patterned background.
 */
package com.t4a.guitartuner.ui.loaders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.PatternedBackground
import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun OnboardingLoader() {
    // The composition loads asynchronously and stays null until ready, so the animation area is
    // blank for the first frames.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_tuner_animation))

    PatternedBackground(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Colors.meterBackground,
        fillColor = Colors.mainColor,
        opacity = .1f,
        scale = .35f
    ) {
        // Half of each parent dimension is used, so a 1080×1920 screen gives a 540×960 animation.
        LottieAnimation(
            composition,
            modifier = Modifier
                .fillMaxSize(0.5f)
                .align(Alignment.Center),
            iterations = LottieConstants.IterateForever
        )
    }
}

@Composable
@Preview
fun OnboardingLoaderPreview() {
    // IDE preview of the loader.
    OnboardingLoader()
}
