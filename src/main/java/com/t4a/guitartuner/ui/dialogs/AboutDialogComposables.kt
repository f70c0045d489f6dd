/*
 * Holds fixed Compose lambdas that draw the Privacy Options and Privacy Policy text labels, for
 * slots whose content runs in RowScope.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AboutDialogComposables {
    val privacyOptionsLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text("Privacy Options")
        }

    val privacyPolicyLabel: @Composable RowScope.() -> Unit =
        @Composable {
            Text("Privacy Policy")
        }
}
