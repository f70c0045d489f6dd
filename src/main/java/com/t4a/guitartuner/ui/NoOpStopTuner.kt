/*
 * Tuner stop action that returns immediately and stops nothing.
 */
package com.t4a.guitartuner.ui

internal object NoOpStopTuner : Function0<Unit> {
    override fun invoke() {
    }
}
