/*
 * Converts a Float value into a whole-number reference frequency for the setter.
 */
package com.t4a.guitartuner.ui.settingsMenu

import kotlin.math.roundToInt

// Update reference frequency
private class ReferenceFrequencyChanged(private val setReferenceFrequency: (Int) -> Unit) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // roundToInt rounds to nearest, ties upward: 440.5 becomes 441, 439.4 becomes 439.
        setReferenceFrequency(value.roundToInt())
    }
}
