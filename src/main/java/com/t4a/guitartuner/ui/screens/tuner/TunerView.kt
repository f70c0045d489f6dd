package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.ui.theme.dejaVuSansFamily

/**
 * The meter: a faint wave with flat and sharp signs behind the arc that MeterCanvasDraw draws.
 * lowFrequency and highFrequency label the meter's ends when additional information is on.
 */
@Composable
fun TunerView(
    modifier: Modifier = Modifier,
    showAdditionalInformation: Boolean,
    lowFrequency: String? = null,
    highFrequency: String? = null,
) {
    ConstraintLayout(modifier) {
        val (waveRef, flatRef, sharpRef) = createRefs()
        // Guidelines from start/end are vertical lines at 5% and 30% insets of the width. The
        // one from the top is a horizontal line at 60% of the height.
        val waveStart = createGuidelineFromStart(0.05f)
        val waveEnd = createGuidelineFromEnd(0.05f)
        val flatEnd = createGuidelineFromStart(0.3f)
        val sharpStart = createGuidelineFromEnd(0.3f)
        val signsBottom = createGuidelineFromTop(0.6f)

        // Wave image
        StableImage(
            modifier = Modifier
                .alpha(0.08f)
                .constrainAs(waveRef) {
                    // The wave image spans 5%–95% of the width and rests its bottom on the 60%
                    // line.
                    start.linkTo(waveStart)
                    end.linkTo(waveEnd)
                    bottom.linkTo(signsBottom)
                },
            drawableResId = R.drawable.ic_wave,
        )

        Text(
            modifier = Modifier
                .constrainAs(flatRef) {
                    // The flat sign is centred in the left 30% and the sharp sign in the right
                    // 30%, both resting on the same 60% line.
                    start.linkTo(parent.start)
                    end.linkTo(flatEnd)
                    bottom.linkTo(signsBottom)
                }
                .alpha(0.1f),
            text = "♭",
            color = Color.White,
            fontSize = 72.sp,
            fontFamily = dejaVuSansFamily,
        )

        Text(
            modifier = Modifier
                .constrainAs(sharpRef) {
                    start.linkTo(sharpStart)
                    end.linkTo(parent.end)
                    bottom.linkTo(signsBottom)
                }
                .alpha(0.1f),
            text = "♯",
            color = Color.White,
            fontSize = 72.sp,
            fontFamily = dejaVuSansFamily,
        )

        // Meter
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = remember(showAdditionalInformation, lowFrequency, highFrequency) {
                // Keyed on all three inputs, so the same draw instance is reused until one of
                // them changes.
                MeterCanvasDraw(
                    showAdditionalInfo = showAdditionalInformation,
                    lowFrequency = lowFrequency,
                    highFrequency = highFrequency,
                )
            },
        )
    }
}
