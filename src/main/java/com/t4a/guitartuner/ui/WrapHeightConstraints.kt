/*
 * Pins a view to the parent's top at full width and lets its content decide its height.
 */
package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object WrapHeightConstraints:(ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // Only the top edge is anchored, so the view extends down by its measured content
            // height.
            height = Dimension.wrapContent
        }
    }
}
