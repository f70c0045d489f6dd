/*
 * Constrain block that puts a child directly below innerConstraintLayout, aligned with its start
 * and end, and stretches it down to the parent's bottom.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class InnerLayoutConstraints(
    private val innerConstraintLayout: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(innerConstraintLayout.start)
            end.linkTo(innerConstraintLayout.end)
            top.linkTo(innerConstraintLayout.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the child by its linked edges: width matches the referenced
            // layout, height fills the remaining space.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
