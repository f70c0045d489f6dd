/*
 * Links all four edges of a composable to the given reference and lets both dimensions fill the
 * constraints, so the composable takes exactly the instrument head's bounds. The first
 * ConstraintLayoutContent uses it to size the neck to the head.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillHeadConstraints(private val instrumentHead: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(instrumentHead.top)
        scope.start.linkTo(instrumentHead.start)
        scope.end.linkTo(instrumentHead.end)
        scope.bottom.linkTo(instrumentHead.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
