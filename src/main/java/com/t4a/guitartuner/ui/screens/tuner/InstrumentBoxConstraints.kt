package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Defines the constraints for the instrument head within the ConstraintLayout.
 *
 * The head is linked to all parent edges with 48dp side margins and takes
 * 90% of the parent's height.
 */
internal object InstrumentBoxConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start, margin = 48.dp)
        scope.end.linkTo(scope.parent.end, margin = 48.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        // With top and bottom both linked, the head is centred. A parent 1000 px tall gives a head
        // 900 px tall with 50 px above and below.
        scope.height = Dimension.percent(0.9f)
    }
}
