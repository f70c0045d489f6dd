/*
 * Forwards an instrument, string count and tuning unchanged to the wrapped setter.
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.models.tunings.Tuning

class InstrumentTuningCallback(
    private val setTuning: (String, Int, Tuning) -> Unit
) : (String, Int, Tuning) -> Unit {
    override fun invoke(instrument: String, stringCount: Int, tuning: Tuning) {
        setTuning(instrument, stringCount, tuning)
    }
}
