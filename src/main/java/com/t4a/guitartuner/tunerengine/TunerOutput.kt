/*
 * Bundles one tuner reading (filter status, note, frequency, cents offset, probability and
 * volume), all printed by toString as labelled fields.
 */
package com.t4a.guitartuner.tunerengine

data class TunerOutput(
    val status: FrequencyFilter.Status,
    val note: TunerNote,
    val frequency: Double,
    val cents: Double,
    val probability: Double,
    val volume: Double
    ) {
    override fun toString(): String {
        return "Status: $status, Note: $note, Freq: $frequency, Cents: $cents, Prob: $probability, Vol: $volume"
    }
}
