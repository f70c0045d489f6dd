/*
 * Remeasure callback: flipping the boolean always changes its value, which invalidates the measure
 * policy reading it, and the constraint set is marked dirty.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TunerRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
