/*
 * Holds one tuner reading: detected frequency, target note and cents offset. By default these are
 * 0.0, Note("E2") and 0.0, and mock repeats them.
 */
package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.models.Note

data class TunerOutputState(val frequency: Double = 0.0, val targetNote:Note = Note("E2"), val cents: Double = 0.0) {
    companion object {
        fun mock(
            frequency: Double = 0.0,
            targetNote: Note = Note("E2"),
            cents: Double = 0.0
        ) = TunerOutputState(frequency, targetNote, cents)
    }
}
