package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Positions a component against the parent's start or end edge, depending on
 * its horizontal offset and handedness, and below the given guideline.
 */
internal class GuidelineOffsetConstraints(
    private val leftHanded: Boolean,
    private val xOffset: Float,
    private val scale: Float,
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Handedness swaps the sides. An xOffset of exactly 0.5 always links to the end edge.
        val linkToStart = if (leftHanded) xOffset > 0.5f else xOffset < 0.5f
        if (linkToStart) {
            // The negative margin lets the component extend 32 × scale dp past the edge, so a
            // scale of 1.5 gives 48 dp.
            scope.start.linkTo(scope.parent.start, margin = (-32 * scale).dp)
        } else {
            scope.end.linkTo(scope.parent.end, margin = (-32 * scale).dp)
        }
        // Only one horizontal edge is linked, so the component is not centred, and it sits 32 ×
        // scale dp above the guideline.
        scope.top.linkTo(guideline, margin = (-32 * scale).dp)
    }
}
