// Stand-in for SmartToolFactory's Compose-Colorful-Sliders (com.smarttoolfactory.slider), which no
// registry here serves: a material3 Slider, in the given colours, with its label above or below.
package com.smarttoolfactory.slider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SliderBrushColor(val color: Color)

class MaterialSliderColors(
    val thumbColor: SliderBrushColor,
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor,
)

object MaterialSliderDefaults {
    fun defaultColors(
        thumbColor: SliderBrushColor,
        activeTrackColor: SliderBrushColor,
        inactiveTrackColor: SliderBrushColor,
    ) = MaterialSliderColors(thumbColor, activeTrackColor, inactiveTrackColor)
}

enum class LabelPosition { Top, Bottom }

@Composable
fun SliderWithLabel(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    thumbRadius: Dp = 10.dp,
    colors: MaterialSliderColors,
    yOffset: Dp = 0.dp,
    labelPosition: LabelPosition = LabelPosition.Top,
    onValueChangeFinished: (() -> Unit)? = null,
    label: @Composable () -> Unit = {},
) {
    // thumbRadius is ignored here, and the label is centred over or under the whole slider. The
    // library's label follows the thumb.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (labelPosition == LabelPosition.Top) Column(Modifier.offset(y = -yOffset)) { label() }
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = valueRange,
            onValueChangeFinished = onValueChangeFinished,
            colors = SliderDefaults.colors(
                thumbColor = colors.thumbColor.color,
                activeTrackColor = colors.activeTrackColor.color,
                inactiveTrackColor = colors.inactiveTrackColor.color,
            ),
        )
        if (labelPosition == LabelPosition.Bottom) Column(Modifier.offset(y = yOffset)) { label() }
    }
}
