package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the vertical gap from the tuner view's bottom to frequencyViewRef's top, across the full
 * parent width; a zero gap gives zero height.
 */
class FrequencyViewConstraints(
    private val tunerViewRef: ConstrainedLayoutReference,
    private val frequencyViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(tunerViewRef.bottom)
            bottom.linkTo(frequencyViewRef.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
