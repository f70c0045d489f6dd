/*
 * White clear (X) icon drawn with Icons.Default.Clear.
 */
package com.t4a.guitartuner.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The tint is fixed white regardless of theme or enclosing content colour.
 */
@Composable
internal fun WarningToastCloseIcon() = Icon(Icons.Default.Clear, "", tint = Color.White)
