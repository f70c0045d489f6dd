/*
 * Tuner start action that returns immediately and starts nothing.
 */
package com.t4a.guitartuner.ui

internal object NoOpStartTuner : Function0<Unit> {
    override fun invoke() {
    }
}
