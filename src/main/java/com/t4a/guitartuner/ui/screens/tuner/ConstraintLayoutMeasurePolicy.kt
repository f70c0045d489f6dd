/*
 * Measures and places the children of a constraint layout by handing both passes to a Measurer,
 * which resolves the constraint set against the incoming constraints and then positions each
 * measurable.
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

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading this state inside measure subscribes the pass to it, so any change to the
        // tracked content schedules a remeasure.
        contentTracker.value
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Read only for that subscription: flipping this flag, as RemeasureRequest does, makes
        // this measure run again.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
