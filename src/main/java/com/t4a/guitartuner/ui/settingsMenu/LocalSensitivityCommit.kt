/*
 * Pushes the locally held sensitivity value to setSensitivity whenever invoked.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.runtime.MutableIntState

// Commit local sensitivity
private class LocalSensitivityCommit(private val setSensitivity: (Int) -> Unit, private val localSensitivity: MutableIntState) : () -> Unit {
    override fun invoke() {
        // Reads the shared state at call time, so the latest stored value is sent.
        setSensitivity(localSensitivity.intValue)
    }
}
