/*
 * Renders one settings row with a label from a string resource and a switch that keeps no state of
 * its own: it shows the checked value passed in and forwards each toggle to the caller, who must
 * supply the new value for it to move.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun SwitchOption(
    textResId: Int,
    checked: Boolean = false,
    textColor: Color? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    Row( 
        verticalAlignment = Alignment.Top, 
        horizontalArrangement = Arrangement.Start, 
    ) {
        Text(
            text = stringResource(textResId),
            color = textColor ?: Color.Unspecified,
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            fontSize = 16.sp
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.scale(0.8f) 
        )
    }
}
