package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.t4a.guitartuner.R

/**
 * A visual arrow indicator that shows how close the detected frequency is to the target.
 * 
 * The arrow rotates to point left for flat notes or right for sharp notes,
 * with the angle proportional to how far off the pitch is, up to a maximum of 100 cents.
 * The rotation is animated for smooth visual feedback.
 * 
 * @param modifier Modifier to be applied to the arrow image
 * @param cents The deviation from the target pitch in cents (negative for flat, positive for sharp)
 */
@Composable
fun TunerArrow(modifier: Modifier = Modifier, cents: Double) {
    // Animate rotation for smooth visual feedback, maxing out at ±100 cents
    val animatedAngle by animateFloatAsState(
        targetValue = if (cents > 100.0F) 100.0F else if (cents < -100.0F) -100.0F else cents.toFloat(),
        label = ""
    )
    Image(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Tuner arrow, currently pointing to the " + (if (cents < 0) "left" else "right"),
        modifier = modifier
            .graphicsLayer {
                // The pivot sits at the horizontal center, 92% of the way down the image, so the
                // arrow swings about a point near its base rather than its middle.
                transformOrigin = TransformOrigin(0.5f, 0.92f)
                // The clamped cents value is scaled to degrees. For example, ±100 cents turns the
                // arrow ±71°, and 50 cents turns it 35.5°.
                rotationZ = animatedAngle * .71f
            },
        contentScale = ContentScale.Fit
    )
}
