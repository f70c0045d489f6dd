/*
 * Supplies a start/stop lifecycle effect body whose stop-or-dispose result does nothing, so
 * stopping the lifecycle or leaving composition runs no cleanup.
 */
package com.t4a.guitartuner.ui

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

internal object MainScreenImplStopOrDispose : Function1<LifecycleStartStopEffectScope,LifecycleStopOrDisposeEffectResult> {
    /**
     * Each call builds a new, empty result object.
     */
    override fun invoke(scope: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        return object : LifecycleStopOrDisposeEffectResult {
            override fun runStopOrDisposeEffect() {
            }
        }
    }
}
