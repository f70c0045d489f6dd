/*
 * Builds a RowScope content lambda that puts the ic_bass drawable before the given text, so both
 * sit in the caller's row.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.t4a.guitartuner.R

fun moreTunersButtonContent(text: String): @Composable RowScope.() -> Unit =
    @Composable {
        Image(painter = painterResource(R.drawable.ic_bass), contentDescription = "")
        Text(text)
    }
