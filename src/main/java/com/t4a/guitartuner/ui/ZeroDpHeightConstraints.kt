/*
 * Pins a full-width view to the parent's top but fixes its height at zero, so it takes no vertical
 * space.
 */
package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ZeroDpHeightConstraints :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // Its top edge still sits on the parent's top, so anything linked to this view lines
            // up with the parent's top.
            height = Dimension.value(0.dp)
        }
    }
}
