package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Anchors a view below the ad view, aligned to the parent's end. */
internal class AdViewConstraints(
    private val adViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The top edge sits directly under the ad view's bottom, and the end edge aligns to the
        // parent's end.
        scope.top.linkTo(adViewRef.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
