/*
 * Measures the layout's children through the shared measurer and constraint set, reports the
 * resulting size, and hands placement to TunerPlacementBlock with the same measurer and
 * measurables. Reading contentTracker and remeasureRequesterState inside measure subscribes this
 * measurement to both states, so a write from the content or a remeasure request invalidates it.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TunerConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The read comes after performMeasure and its value is discarded; only the state
        // subscription matters.
        remeasureRequesterState.value

        return layout(
            size.width,
            size.height,
            placementBlock = TunerPlacementBlock(measurer, measurables)
        )
    }
}
