package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Aligns a view to the tuner view's bottom, start and end with a 1.95:1 aspect ratio. */
internal class TunerViewConstraints(
    private val tunerViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(tunerViewRef.bottom)
        scope.start.linkTo(tunerViewRef.start)
        scope.end.linkTo(tunerViewRef.end)
        scope.width = Dimension.fillToConstraints
        // The height follows the width at 1.95:1, so a 390dp-wide view is 200dp tall. The width
        // comes from the start and end links.
        scope.height = Dimension.ratio("1.95:1")
    }
}
