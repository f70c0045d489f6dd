package com.t4a.guitartuner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Anchors a view above the frequency view and expands its width between the margins. */
internal class FrequencyFillConstraints(
    private val frequencyViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 32.dp)
        scope.end.linkTo(scope.parent.end, 32.dp)
        scope.bottom.linkTo(frequencyViewRef.top, 16.dp)
        // Unlike FrequencyViewConstraints, the width fills the space between the 32dp margins. A
        // 400dp parent gives a 336dp width.
        scope.width = Dimension.fillToConstraints
    }
}
