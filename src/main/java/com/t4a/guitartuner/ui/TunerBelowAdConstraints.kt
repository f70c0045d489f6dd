/*
 * Stretches a view across the full width between a top anchor and the tuner view's top edge,
 * choosing the anchor from the account status.
 */
package com.t4a.guitartuner.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.t4a.guitartuner.viewmodel.MetaState

class TunerBelowAdConstraints(private val tunerViewRef:ConstrainedLayoutReference,
                              private val metaState:MetaState,
    private val adViewRef:ConstrainedLayoutReference): (ConstrainScope) -> Unit{

    /**
     * The status is read each time the constraints are built, so a change applies only when the
     * layout re-runs this block.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(tunerViewRef.top)
            // Sit below the ad banner when ads are shown, otherwise at the top of the parent
            if (metaState.accountStatus.shouldShowAds()) {
                top.linkTo(adViewRef.bottom)
            } else {
                top.linkTo(parent.top)
            }
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // With the ad's bottom at 50dp and the tuner's top at 250dp the view is 200dp tall;
            // without ads it is 250dp.
            height = Dimension.fillToConstraints
        }
    }
}
