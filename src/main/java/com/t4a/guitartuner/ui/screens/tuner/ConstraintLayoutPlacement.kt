/*
 * Wraps a Measurer as a placement callback: invoking it with a placement scope runs the measurer's
 * performLayout over the stored measurables.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(private val measurer: Measurer,
                                private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) =
        with(measurer) {
            placementScope.performLayout(
                measurables)
        }
}
