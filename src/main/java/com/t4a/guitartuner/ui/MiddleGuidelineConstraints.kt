/*
 * Places a view with its bottom on a horizontal guideline, spanning the parent's width, with its
 * height tied to its width.
 */
package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class MiddleGuidelineConstraints(
    private val middleGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
):(ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(middleGuideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // Width to height is 2:1, so a 400dp-wide view is 200dp tall and grows upward from the
            // guideline.
            height = Dimension.ratio("2:1")
        }
    }
}
