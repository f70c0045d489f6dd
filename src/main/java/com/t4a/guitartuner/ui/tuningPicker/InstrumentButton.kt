/*
 * Draws one selectable instrument tile for the tuning picker: a box with rounded right corners, an
 * icon picked from the instrument name, and the capitalized name along the bottom. The caller owns
 * the selection state and passes it in as selected, which switches the background, icon tint and
 * label color; a tap only invokes onClick. A preview stacks an unselected and a selected tile in a
 * narrow column.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.nonScaledSp

import java.util.Locale

@Composable
fun InstrumentButton(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    name: String = "guitar",
    onClick: () -> Unit,
) {
    // Clip comes before clickable and background so the tap ripple and the highlight both follow
    // the rounded shape; aspectRatio 6/5 makes the height width divided by 1.2, so a 96dp-wide
    // tile is 80dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(6 / 5f)
            .clip(RoundedCornerShape(topStart = 0.dp, bottomStart = 0.dp, bottomEnd = 48.dp, topEnd = 48.dp))
            .clickable(onClick = onClick)
            .background(if (selected) Colors.veryLightGray else Color.Transparent)
            .padding(end = 8.dp, bottom = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val context = LocalContext.current
        // The icon takes 70% of the box, centered, then shifts up 8dp so it clears the label
        // anchored at the bottom.
        Icon(
            painter = painterResource(
                remember(name) {
                    // Keyed on name, so the resource id is recomputed only when the name changes;
                    // any unmatched string, including wrong casing, falls back to the guitar
                    // drawable.
                    when (name) {
                        "guitar" -> R.drawable.ic_guitar
                        "violin" -> R.drawable.ic_violin
                        "chromatic" -> R.drawable.ic_chromatic
                        "ukulele" -> R.drawable.ic_ukulele
                        "bass" -> R.drawable.ic_bass
                        "banjo" -> R.drawable.ic_banjo
                        "mandolin" -> R.drawable.ic_mandolin
                        "balalaika" -> R.drawable.ic_balalaika
                        "charango" -> R.drawable.ic_charango
                        else -> R.drawable.ic_guitar
                    }
                },
            ),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(0.7f)
                .align(Alignment.Center)
                .offset(0.dp, (-8.dp)),
            tint = if (selected)
                Colors.mainColor
            else
                Colors.topBarBackground,
        )
        // Only a lowercase first character is title-cased with the default locale, so "balalaika"
        // shows as "Balalaika" and the rest is left as given.
        Text(
            text = name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
            modifier = Modifier.align(Alignment.BottomCenter),
            color = if (selected)
                Colors.mainColor
            else
                Color.Black,
            fontSize = 14.nonScaledSp,
        )
    }
}

@Preview
@Composable
fun InstrumentButtonPreview() {
    // The fixed 96dp width sets each tile's width, and through the aspect ratio its 80dp height.
    Column(modifier = Modifier.width(96.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        InstrumentButton(
            selected = false,
            name = "charango",
            onClick = { },
        )
        InstrumentButton(
            selected = true,
            name = "balalaika",
            onClick = { },
        )
    }
}
