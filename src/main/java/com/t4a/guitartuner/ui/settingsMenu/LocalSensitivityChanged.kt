package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.runtime.MutableIntState
import kotlin.math.roundToInt

// Update local sensitivity
private class LocalSensitivityChanged(private val localSensitivity: MutableIntState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Stores only locally; setSensitivity sees it once LocalSensitivityCommit runs.
        localSensitivity.intValue = value.roundToInt()
    }
}
