/*
 * Takes a snapshot of the layout scope's constraint container as a RawConstraintSet each time it
 * is invoked. Until both start and end hold a set, each snapshot is written into both, so they
 * begin equal. After that, every snapshot goes to the channel instead.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val currentSet = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds start and end; later sets are handed to the channel
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel is full or closed, this snapshot is dropped.
            channel.trySend(currentSet)
        } else {
            start.value = currentSet
            end.value = start.value
        }
    }
}
