/*
 * Snapshots the layout's current constraint set and routes it to shared state: the first snapshot
 * seeds both start and end, and later ones are queued on a channel for the consumer to apply.
 */
package com.t4a.guitartuner.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // If either state is still unset, both are set to the same snapshot.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, the result is ignored
            // and the set is not delivered.
            channel.trySend(set)
        }
    }
}
