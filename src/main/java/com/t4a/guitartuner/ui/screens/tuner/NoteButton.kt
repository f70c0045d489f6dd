/*
 * Declares a composable that takes no parameters and draws nothing.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.runtime.Composable

@Composable
fun NoteButton(
) {
}
