/*
 * Bridges a resume/pause lifecycle effect to tuner shutdown through the supplied stopTuner
 * callback.
 */
package com.t4a.guitartuner.ui

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class MainScreenImplPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val stopTuner: () -> Unit
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Runs on pause and on disposal, so the tuner stops either way.
     */
    override fun runPauseOrOnDisposeEffect() {
        stopTuner()
    }
}
