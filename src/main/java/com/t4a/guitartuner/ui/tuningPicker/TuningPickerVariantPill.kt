/*
 * Shows a tuning variant's name on a pill button that is filled when selected and outlined
 * otherwise; either way a tap calls onClick.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TuningPickerVariantPill(
    name: String,
    isSelected: Boolean = false,
    onClick: () -> Unit
) {
    if (isSelected)
        Button(onClick = onClick) {
            Text(name)
        }
    else
        OutlinedButton(onClick = onClick) {
            Text(name)
        }
}
