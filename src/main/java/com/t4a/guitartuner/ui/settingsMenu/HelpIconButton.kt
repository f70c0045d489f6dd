/*
 * Help button that shows the ic_help_outline drawable, tinted medium gray, inside a Material3
 * IconButton and passes taps to the caller's onClick lambda.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun HelpIconButton(onClick: () -> Unit) {
    // Zero padding adds no space around the button's own touch area.
    IconButton(
            onClick = onClick,
            modifier = Modifier.padding(all = 0.dp)
    ) {
        // The empty contentDescription gives the icon no spoken label.
        Icon(
                painter = painterResource(id = R.drawable.ic_help_outline),
                contentDescription = "",
                tint = Colors.mediumGray
        )
    }
}
