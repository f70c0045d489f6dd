/*
 * Pins a title between the parent's top and bottom with 16dp margins and centers it horizontally
 * at its natural width.
 */
package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object CenteredTitleConstraints:(ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope){
            top.linkTo(parent.top, 16.dp)
            bottom.linkTo(parent.bottom, 16.dp)
            centerHorizontallyTo(parent)
            width = Dimension.wrapContent
            // Height fills the gap between the margins, so a 100dp parent leaves the title 68dp
            // tall.
            height = Dimension.fillToConstraints
        }
    }
}
