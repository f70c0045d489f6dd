/*
 * Draws a full-screen dimming layer as AnimatedVisibility content behind the tuner dropdown, and a
 * click anywhere on it runs the hide callback through HideDropdownClick.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Semi-transparent backdrop used while the tuner dropdown is visible. */
internal class TunerDropdownScrim(
    private val hideTunerDropdown: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // remember keyed on the callback keeps one click object across recompositions and builds a
        // new one only when a different callback arrives.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
                .clickable(onClick = remember(hideTunerDropdown) { HideDropdownClick(hideTunerDropdown) })
        )
    }
}
