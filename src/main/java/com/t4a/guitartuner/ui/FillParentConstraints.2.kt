package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins all four edges to the parent and fills both axes, so it matches the parent.
 */
object FillParentConstraints :(ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        with (constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
