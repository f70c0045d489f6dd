/*
 * A stateless constraint block that stretches a view edge to edge over its parent, usable wherever
 * a ConstrainScope lambda is expected.
 */
package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Constrains a view to fill its parent in both dimensions. */
internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Sizing to constraints lets the four parent links set the full size.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
