package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.runtime.MutableIntState
import kotlin.math.roundToInt

// Update local sensitivity
private class SettingsMenuImplLambda12_1_1_7_1(private val localSensitivity: MutableIntState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Stores only locally; setSensitivity sees it once SettingsMenuImplLambda12_1_1_8_1 runs.
        localSensitivity.intValue = value.roundToInt()
    }
}
