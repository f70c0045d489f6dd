/*
 * Holds the app's fixed colors as Compose Color constants with full alpha; T4ATheme feeds several
 * of them into the Material color scheme.
 */
package com.t4a.guitartuner.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Centralized color definitions for the application.
 */
object Colors {
    val mainColor = Color(0xFF4739E3)

    val secondaryColor = Color(0xFF4CBD24)

    val veryLightGray = Color(0xFFF2F7FA)

    val lightGray = Color(0xFFDCE2E6)

    val mediumGray = Color(0xFF7A7A7A)

    val topAreaBackground = Color(0xFF171340)

    val meterBackground = Color(0xFF211C5C)

    val masterFrequencyBackground = Color(0xFF1B202A)

    /**
     * Same value as masterFrequencyBackground but a separate constant, so either can change alone.
     */
    val topBarBackground = Color(0xFF1B202A)

    val darkGrey = Color(0xFF2D2D2D)

    val mediumGrey = Color(0xFF4D4D4D)

    val lightGrey = Color(0xFF6D6D6D)

    val red = Color(0xFFE72929)
}
