/*
 * Settings gear icon whose accessibility description reads "Open Menu".
 */
package com.t4a.guitartuner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The explicit white tint overrides the enclosing content colour, whatever the theme.
 */
@Composable
internal fun TopBarMenuIcon() = Icon(Icons.Default.Settings, "Open Menu", tint = Color.White)
