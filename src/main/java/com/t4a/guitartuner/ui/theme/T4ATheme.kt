/*
 * Wraps composable content in MaterialTheme with a light color scheme built from the Colors
 * palette and a custom shape set.
 */
package com.t4a.guitartuner.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun T4ATheme(
    content: @Composable () -> Unit
) {
    val colorScheme = lightColorScheme(
        primary = Colors.mainColor,
        primaryContainer = Color.White,
        secondary = Colors.secondaryColor,
        secondaryContainer = Colors.lightGray,
        surface = Colors.lightGray,
        surfaceVariant = Colors.veryLightGray,
        surfaceTint = Colors.lightGray
    )

    // Only medium is overridden, so other shape sizes keep Material defaults and medium-shaped
    // components become fully round.
    val shapes = Shapes(
        medium = CircleShape
    )

    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        content = { content() }
    )
}
