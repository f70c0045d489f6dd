/*
 * Turns TarsosDSP pitch results into a smoothed note reading for TunerFragment. Each confident
 * frame prunes a time-keyed buffer of recent frequency, probability and volume samples held on the
 * fragment, averages what remains, and admits the new sample only if it lies within 25% of that
 * average. Accepted samples post the closest note and, in non-chromatic mode with string detection
 * on, the nearest string of the selected tuning. The sums and averages are fragment fields that
 * handlePitch overwrites every frame, and a PitchUpdateRunnable then carries the average to the UI
 * thread.
 */
package com.t4a.guitartuner.fragments

import android.os.SystemClock
import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.pitch.PitchDetectionHandler
import be.tarsos.dsp.pitch.PitchDetectionResult
import com.t4a.guitartuner.utils.getClosestNote
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.round
import kotlin.math.abs
import timber.log.Timber

/**
 * Exposes the fragment so the posted runnable can reach its model and preferences.
 */
internal class PitchHandler(internal val fragment: TunerFragment) : PitchDetectionHandler {

    /*
    Called when a frequency is produced from the device's audio system.
     */
    override fun handlePitch(result: PitchDetectionResult, event: AudioEvent) {
        Timber.d(
            "PitchDetectionStream ${result.pitch.round(2)} - ${result.probability.round(2)}"
        )
        val detectedFrequency = result.pitch.toDouble()
        val probability = result.probability.toDouble()
        val volume = event.rms

        // Frames with a pitch of zero or below are dropped before any state changes.
        if (detectedFrequency > 0) {
            // Uses the model's threshold, or 0.89 when it has no value; a probability exactly
            // equal to the threshold is rejected.
            if (probability > (fragment.model.probabilityThreshold.value ?: 0.89f)) {
                // While stringSamplePlaying is not -1 the frame is dropped before the buffer or
                // averages are touched.
                if (fragment.stringSamplePlaying != -1) return

                // Sums restart from zero each frame and are rebuilt only from buffer entries that
                // are still inside the window.
                fragment.currentTime = SystemClock.uptimeMillis()
                fragment.frequenciesSum = 0.0
                fragment.averageProbability = 0.0
                fragment.averageVolume = 0.0
                fragment.numberOfFrequencies = 0
                var frequencies = ""

                val freqIter =
                    fragment.frequenciesBuffer.keys.iterator()
                // Stale entries are removed through the iterator, which allows deletion during the
                // loop; e.g. with a window of 500 at time 10000, a key of 9400 is removed and 9600
                // is kept.
                while (freqIter.hasNext()) {
                    fragment.iteratorTime = freqIter.next()
                    if (fragment.iteratorTime < fragment.currentTime - fragment.frequencyBufferWindow) {
                        freqIter.remove()
                    } else {
                        fragment.numberOfFrequencies++

                        // Debug stuff
                        frequencies += fragment.frequenciesBuffer[fragment.iteratorTime]!![0]
                            .toString() + " | "

                        // calculate sum so we can get the average later
                        fragment.frequenciesSum += fragment.frequenciesBuffer[fragment.iteratorTime]!![0]
                        // Slots follow the insertion order of each array: 0 is frequency, 1 is
                        // probability, 2 is volume.
                        fragment.averageProbability += fragment.frequenciesBuffer[fragment.iteratorTime]!![1]
                        fragment.averageVolume += fragment.frequenciesBuffer[fragment.iteratorTime]!![2]
                    }
                }

                // If pruning left nothing, the count is 0 and each average becomes 0.0 / 0.0,
                // which is NaN; the NaN check at the end then skips the UI update for this frame.
                fragment.averageFrequency = fragment.frequenciesSum / (fragment.numberOfFrequencies * 1.0)
                fragment.averageProbability = fragment.averageProbability / (fragment.numberOfFrequencies * 1.0)
                fragment.averageVolume = fragment.averageVolume / (fragment.numberOfFrequencies * 1.0)

                // Checked after pruning, so a buffer that held only stale samples is reseeded with
                // this reading without any filtering.
                if (fragment.frequenciesBuffer.isEmpty()) {
                    // make sure at least one element is in the buffer
                    fragment.frequenciesBuffer[fragment.currentTime] = arrayOf(
                        detectedFrequency,
                        result.probability.toDouble(),
                        volume
                    )
                } else {
                    // Filter out new frequency if it's too far from average frequency
                    val thresholdMet =
                        detectedFrequency > fragment.averageFrequency * 0.75 && detectedFrequency < fragment.averageFrequency * 1.25
                    val tooLowFilter =
                        if (detectedFrequency > fragment.averageFrequency * (2.0f - fragment.octaveRange)) {
                            detectedFrequency.compareTo(fragment.averageFrequency * (2.0f + fragment.octaveRange))
                        } else {
                            -1
                        }

                    if (thresholdMet) {
                        fragment.frequenciesBuffer[fragment.currentTime] = arrayOf(
                            detectedFrequency,
                            result.probability.toDouble(),
                            volume
                        )

                        // The note comes from the average, which was computed before this sample
                        // was added, not from the new reading.
                        fragment.model.postCurrentNote(
                            getClosestNote(
                                fragment.averageFrequency,
                                fragment.preferences.referenceTuning
                            )
                        )

                        // String detection
                        if (!fragment.preferences.isChromaticMode &&
                            fragment.model.stringDetectionEnabled.value == true) {
                            fragment.model.selectedTuning.value?.let { tuning ->
                                var closestStringIndex = 0

                                // Index 0 starts as the best match, and a string replaces it only
                                // when strictly closer, so ties keep the earlier string; e.g.
                                // strings at 82 and 110 Hz with a 100 Hz reading pick index 1,
                                // since 10 is less than 18.
                                for ((index, note) in tuning.notesArray.withIndex()) {
                                    val frequency =
                                        note.getNoteFrequency(fragment.preferences.referenceTuning)
                                    val closestStringFrequency =
                                        tuning.getNote(closestStringIndex).getNoteFrequency(
                                            fragment.preferences.referenceTuning
                                        )

                                    // Matching uses the raw reading rather than the average, and
                                    // each closer string also re-posts the current note, replacing
                                    // the one posted above.
                                    if (abs(detectedFrequency - frequency) < abs(detectedFrequency - closestStringFrequency)) {
                                        fragment.model.postCurrentNote(note)
                                        closestStringIndex = index
                                    }
                                }

                                // The string is posted only when it differs from the current
                                // target, so repeated frames do not re-select the same string.
                                if (tuning.getNote(closestStringIndex)
                                    != fragment.model.targetNote.value
                                ) {
                                    fragment.model.postSelectedString(closestStringIndex)
                                }
                            }
                        }
                    }
                }

                // The runnable reads averageFrequency when it is constructed, and it is given this
                // frame's volume rather than the averaged volume.
                if (!fragment.averageFrequency.isNaN()) {
                    fragment.requireActivity().runOnUiThread(
                        PitchUpdateRunnable(
                            handler = this,
                            volume = volume
                        )
                    )
                }
            }
        }
    }
}
