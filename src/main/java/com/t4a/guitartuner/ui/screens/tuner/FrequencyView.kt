/*
 * Draws the tuner's frequency bar. When enabled, it shows the frequency with a whole part, a dot
 * and a decimal part styled separately, then an Hz label and a play button. When disabled, it
 * shows a red banner with a message and a button that calls onMicClick. The composable holds no
 * state, so the caller passes the frequency, flags and callbacks on every recomposition.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors
import kotlin.math.min

@Composable
fun FrequencyView(
    modifier: Modifier,
    frequency: Double,
    enabled: Boolean = false,
    greenZone: Boolean = false,
    onMicClick: () -> Unit,
    onPlayClick: () -> Unit,
) {
    // enabled defaults to false, so a caller that leaves it out gets the disabled banner instead
    // of the frequency.
    if(enabled) {
        // toInt truncates toward zero, so 162.469 shows "162" and the fraction never rounds up
        // into the whole part.
        val wholePart = frequency.toInt().toString()

        // First two decimal digits, padded with zeros
        val frequencyStr = frequency.toString()
        // The decimals are cut, not rounded. For 162.469 the dot is at index 3, substring(4, 6)
        // gives "46", and 110.5 gives "5", padded to "50". Strings without a dot, such as "NaN" or
        // "Infinity", fall back to "00".
        val decimalPart = if (frequencyStr.contains(".")) {
            val dotIndex = frequencyStr.indexOf('.')
            // min keeps the end index inside the string when the fraction has only one digit.
            frequencyStr.substring(dotIndex + 1, min(dotIndex + 3, frequencyStr.length)).padEnd(2, '0')
        } else {
            "00"
        }
        val hzText = "Hz"
        // In the green zone the background is fully opaque secondaryColor; otherwise it is the
        // frequency background at 60% alpha.
        ConstraintLayout (
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(
                    color = if (greenZone) Colors.secondaryColor.copy(alpha = 1f) else Colors.masterFrequencyBackground.copy(
                        alpha = 0.6f
                    )
                )
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )

        ) {
            val (wholePartRef, dotPartRef, decimalPartRef, hzPartRef, buttonRef) = createRefs()

            IconButton(
                onClick = onPlayClick,
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 8.dp)
                    }
                    .clip(CircleShape)
                    .background(Colors.masterFrequencyBackground.copy(alpha = 0.2f))
            ) {
                FrequencyViewContents.playIcon()
            }

            // The dot is centred in the parent and the number texts anchor to it, so the decimal
            // point stays in the middle however many digits the whole part has.
            Text(
                modifier = Modifier.constrainAs(dotPartRef) {
                    centerTo(parent)
                },
                text = ".",
                color = Color.White,
                fontSize = 36.sp
            )

            // The whole part ends where the dot starts and shares the dot's baseline, so the 36sp
            // and 28sp texts line up at the bottom.
            Text(
                modifier = Modifier.constrainAs(wholePartRef) {
                    end.linkTo(dotPartRef.start)
                    baseline.linkTo(dotPartRef.baseline)
                },
                text = wholePart,
                color = Color.White,
                fontSize = 36.sp
            )

            Text(
                modifier = Modifier.constrainAs(decimalPartRef) {
                    start.linkTo(dotPartRef.end)
                    baseline.linkTo(dotPartRef.baseline)
                },
                text = decimalPart,
                color = Color.White,
                fontSize = 28.sp
            )

            // Hz is chained to the end of the decimal part, so it follows that text's width rather
            // than a fixed position.
            Text(
                modifier = Modifier.constrainAs(hzPartRef) {
                    start.linkTo(decimalPartRef.end)
                    baseline.linkTo(dotPartRef.baseline)
                },
                text = hzText,
                color = Color.White,
                fontSize = 28.sp
            )
        }
    } else {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Red)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.tuner_mic_disabled),
                color = Color.White
            )
            Spacer(modifier = Modifier.width(16.dp))
            // defaultMinSize of 1dp replaces the button's larger default minimum, so the 24dp
            // height and small padding take effect.
            Button(
                modifier = Modifier
                    .border(1.dp, Color.White, RoundedCornerShape(50))
                    .defaultMinSize(
                        minWidth = 1.dp,
                        minHeight = 1.dp
                    )
                    .height(24.dp)
                    .padding(0.dp),
                colors = ButtonDefaults.outlinedButtonColors().copy(
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                onClick = onMicClick
            ) {
                Text(
                    text = stringResource(id = R.string.tuner_mic_fix),
                    fontSize = 12.sp
                )
            }
        }
    }

}

@Preview
@Composable
fun FrequencyViewPreview() {
    // The arguments after the modifier are positional: enabled is true and greenZone is true, so
    // the preview shows "162", ".", "46" and "Hz" on the green background.
    FrequencyView(modifier = Modifier, 162.469, true, true, {}, {} )
}
