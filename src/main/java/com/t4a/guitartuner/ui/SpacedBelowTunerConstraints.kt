/*
 * Fills the space from just above the tuner view's bottom edge down to the parent's bottom, across
 * the full width.
 */
package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SpacedBelowTunerConstraints(private val tunerViewRef:ConstrainedLayoutReference):
    (ConstrainScope)->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Negative margin lets this view overlap the bottom of the tuner view
            (-32).dp.let {
                this.top.linkTo(
                    tunerViewRef.bottom,
                    it
                )
            }
            this.bottom.linkTo(parent.bottom)
            this.start.linkTo(parent.start)
            this.end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
