package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Anchors a view above the frequency view with horizontal margins. */
internal class FrequencyViewConstraints(
    private val frequencyViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 32.dp)
        scope.end.linkTo(scope.parent.end, 32.dp)
        // The bottom sits 16dp above the frequency view's top. No width or height is set here.
        scope.bottom.linkTo(frequencyViewRef.top, 16.dp)
    }
}
