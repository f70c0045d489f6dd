package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Pins a view to the bottom edge of its parent. */
internal object BottomToParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the bottom edge is linked. The horizontal position is left unconstrained.
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
