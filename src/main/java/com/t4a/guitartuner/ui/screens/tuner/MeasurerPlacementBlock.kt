/*
 * Placement step that the nested instrument layout hands to layout. It places the children through
 * the same Measurer that solved their positions in performMeasure.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
