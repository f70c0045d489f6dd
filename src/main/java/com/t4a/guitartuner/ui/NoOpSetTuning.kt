/*
 * Tuning setter that discards the name, index and tuning given.
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.models.tunings.Tuning

internal object NoOpSetTuning : Function3<String, Int, Tuning, Unit> {
    override fun invoke(name: String, index: Int, tuning: Tuning) {
    }
}
