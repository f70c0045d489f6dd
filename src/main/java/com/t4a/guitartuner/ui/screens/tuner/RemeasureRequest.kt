/*
 * Callback that forces the constraint layout to measure again.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Negating the value changes it on every call, so a measure pass that read it is
        // invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Flags the set as changed so it is applied again rather than reused.
        constraintSet.knownDirty = true
    }
}
