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

/**
 * Composable lambdas held as vals of one object, so each is built once and reused on every
 * composition.
 */
@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSettingsMenu {
    /**
     * RowScope content: icon, an 8 dp gap, then the label. lambda1 and lambda2 differ only in
     * text; lambda1's is a literal.
     */
    val lambda1: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text("Our other tuners")
    }
    val lambda2: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Star,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(id = R.string.rate_dialog_title))
    }
    val lambda3: @Composable (RowScope.() -> Unit) = {
        Icon(
                imageVector = Icons.Default.ShoppingCart,
                contentDescription = "",
                tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(id = R.string.buy_pro))
    }
    val lambda4: @Composable (RowScope.() -> Unit) = {
        Text("About")
    }
    /**
     * Draws SettingsMenuImpl with SettingsState.mock() instead of live state.
     */
    val lambda5: @Composable () -> Unit = {
        SettingsMenuImpl(SettingsState.mock())
    }
}
