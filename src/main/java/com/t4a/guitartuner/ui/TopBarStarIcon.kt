/*
 * Star icon whose accessibility description says it toggles string detection.
 */
package com.t4a.guitartuner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The fixed white tint ignores the surrounding content colour, so the background behind it must
 * contrast.
 */
@Composable
internal fun TopBarStarIcon() =
    Icon(Icons.Default.Star, "Toggle string detection", tint = Color.White)
