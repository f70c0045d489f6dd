/*
 * Defines a Compose font family from the bundled dejavusans resource at normal weight.
 */
package com.t4a.guitartuner.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.t4a.guitartuner.R

val dejaVuSansFamily = FontFamily(
    Font(R.font.dejavusans, FontWeight.Normal)
)
