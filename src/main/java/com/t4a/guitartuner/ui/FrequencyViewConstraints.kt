/*
 * Builds constraint blocks tied to other views' references in the same ConstraintLayout: one hangs
 * a view 16 dp above the frequency view, and one fills the gap between the tuner and frequency
 * views.
 */
package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Anchors a view above the frequency view with horizontal margins. */
internal class FrequencyViewConstraints(
    private val frequencyViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With both sides linked and no width set, the view keeps its own width and is centred
        // between the 32 dp margins.
        scope.start.linkTo(scope.parent.start, 32.dp)
        scope.end.linkTo(scope.parent.end, 32.dp)
        scope.bottom.linkTo(frequencyViewRef.top, 16.dp)
    }
}

class ChromaticConstraint(
    private val tunerViewRef: ConstrainedLayoutReference,
    private val frequencyViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(tunerViewRef.bottom)
            bottom.linkTo(frequencyViewRef.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Filling in both axes makes the space between the tuner view's bottom and the
            // frequency view's top set the size.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
