/*
 * Shows the neck drawable for the named instrument, stretched to fill its box and mirrored
 * horizontally for left-handed players. The name picks the drawable resource, the modifier is
 * extended with the mirroring scale, and the image fills the Box. NeckViewTest renders the default
 * guitar in a fixed area for preview.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.R

@Composable
fun NeckView(
    modifier: Modifier = Modifier,
    // The name of the instrument currently selected
    instrumentName: String,
    leftHanded: Boolean = false
) {
    // Any name that is not listed, including one with a spelling or case difference, falls back to
    // the six-string guitar neck.
    val resId = when (instrumentName) {
        "guitar6" -> R.drawable.in_guitar6
        "guitar7" -> R.drawable.in_guitar7
        "guitar8" -> R.drawable.in_guitar8
        "bass4" -> R.drawable.in_bass4
        "bass5" -> R.drawable.in_bass5
        "bass6" -> R.drawable.in_bass6
        "banjo4" -> R.drawable.in_banjo4
        "banjo5" -> R.drawable.in_banjo5
        "ukulele" -> R.drawable.in_ukulele
        "violin" -> R.drawable.in_violin
        "mandolin" -> R.drawable.in_mandolin
        "balalaika" -> R.drawable.in_balalaika
        "charango" -> R.drawable.in_charango
        else -> R.drawable.in_guitar6
    }

    // The scale is applied to the outer modifier, so the whole Box and the image inside it are
    // flipped on the x axis only.
    val finalModifier = modifier.scale(if (leftHanded) -1.0f else 1.0f, 1.0f)

    Box(
        modifier = finalModifier
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = "Neck of the instrument",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds, // stretches the neck to fill the Box
        )
    }
}

@Preview(showBackground = true)
@Composable
fun NeckViewTest() {
    NeckView(
        modifier = Modifier.width(600.dp).height(80.dp), // a fixed size
        instrumentName = "guitar6", // any instrument will do
        leftHanded = false
    )
}
