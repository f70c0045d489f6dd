package com.t4a.guitartuner.fragments

import com.t4a.guitartuner.utils.getCents
import com.t4a.guitartuner.utils.getNoteFrequency
import timber.log.Timber

/**
 * Passes the averaged pitch from [PitchHandler.handlePitch] to [TunerFragment.update] on the UI thread,
 * logging an error when it is more than 300 cents away from the target note.
 */
internal class PitchUpdateRunnable(
    private val handler: PitchHandler,
    private val volume: Double,
    private val averageFrequency: Double = handler.fragment.averageFrequency,
) : Runnable {

    override fun run() {
        val fragment = handler.fragment
        Timber.d("Pitch DEBUG2 runOnUiThread: $averageFrequency")
        // targetNote must be set before pitches arrive, or this throws.
        val nearestNoteFrequency = fragment.model.targetNote.value!!.getNoteFrequency(fragment.preferences.referenceTuning)
        val cents = getCents(averageFrequency, nearestNoteFrequency)
        // 300 cents is three semitones. Only readings above that bound are logged.
        if (cents > 300) {
            Timber.e(
                "Pitch Error : $averageFrequency, $cents, $nearestNoteFrequency, " +
                    "${fragment.model.targetNote.value!!.noteName}${fragment.model.targetNote.value!!.octave}," +
                    " ${fragment.preferences.referenceTuning}, ${fragment.model.targetNote.value!!.getNoteFrequency(fragment.preferences.referenceTuning)}"
            )
        }
        // averageFrequency is the one taken when this was posted, not a later reading's.
        fragment.update(isValid = true, averageFrequency, cents, floatArrayOf(0f), volume)
    }
}
