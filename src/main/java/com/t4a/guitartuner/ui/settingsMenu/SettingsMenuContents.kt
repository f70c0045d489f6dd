/*
 * Holds reusable button contents for the settings menu, plus a preview. Each content lambda fits
 * any slot typed RowScope.() -> Unit. The three icon-bearing ones lay out icon, an 8 dp spacer,
 * then a label. aboutButton shows only text.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.R
import com.t4a.guitartuner.viewmodel.SettingsState

internal object SettingsMenuContents {
    /**
     * RowScope content: icon, an 8 dp gap, then the label. moreTunersButton and rateButton differ
     * only in text; moreTunersButton's is a literal.
     */
    val moreTunersButton: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text("Our other tuners")
    }
    /**
     * Same Star icon as moreTunersButton, but the label comes from a string resource, so it
     * follows the device locale.
     */
    val rateButton: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(id = R.string.rate_dialog_title))
    }
    /**
     * ShoppingCart icon, with the label taken from R.string.buy_pro.
     */
    val buyProButton: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.ShoppingCart,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(id = R.string.buy_pro))
    }
    /**
     * With no icon or spacer, the label starts at the row's edge, and the text is a fixed literal
     * rather than a resource.
     */
    val aboutButton: @Composable (RowScope.() -> Unit) = {
        Text("About")
    }
    /**
     * Renders SettingsMenuImpl with SettingsState.mock(), so it needs no live state.
     */
    val preview: @Composable () -> Unit = {
        SettingsMenuImpl(SettingsState.mock())
    }
}
