package com.t4a.guitartuner.tunerengine

import android.os.SystemClock
import kotlin.math.log
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToLong

/**
 * A processor that receives the sequential results from the PitchAnalyser and determines, based on
 * the current settings (probability threshold, buffer window and valid range), if the result is
 * valid or not. Valid results are averaged with the buffered ones; when there's nothing left in the
 * buffer, a result with frequency -1 and probability -1 is reported, meaning silence.
 *
 * The sensitivity defines these settings, including how close the values in the buffer need to be
 * to allow the result to be considered valid.
 */


class FrequencyFilter() {

    /**
     * Keyed by the result's timestamp, so two results with the same timestamp overwrite each
     * other. Age checks compare these keys with SystemClock.uptimeMillis(), so timestamps must
     * come from that clock.
     */
    private var frequenciesBuffer: MutableMap<Long, PitchAnalyser.PitchResult> = mutableMapOf()
    var onNewFrequencyListener: ((FilteredResult) -> Unit) = {}
    var onNewRawFrequencyListener: ((PitchAnalyser.PitchResult) -> Unit) = {}
    private val lowestValidFrequency = 20
    private val highestValidFrequency = 2400
    private var lastKnownFrequency = 0.0

    private var probabilitySum = .0
    private var volumeSum = .0

    // Minimum probability, as returned by the PitchAnalyser,
    // for a result to be accepted.
    private var probabilityThreshold = 0.8f

    // This is the time range, in milliseconds, in which the signals
    // are being read into the buffer. All frequencies that were
    // acquired previously will be discarded as they get older than
    // this timestamp.
    private var frequencyBufferWindow = 500L

    // Maximum deviation from the closest octave for a new frequency
    // to be added to the buffer.
    private var validRange = 0.05f

    /**
     * The defaults above equal this mapping at 0.5, so setting 0.5 first changes nothing. For
     * example, 0 gives threshold 0.9, window 1000 ms and range 0.1, while 1 gives 0.7, 0 ms and 0.
     */
    var sensitivity: Float = 0.5f
        set(value) {
            if (field != value) {
                field = value
                probabilityThreshold = 0.9f - (value / 5f)
                frequencyBufferWindow = ((1000f - value * 1000f).roundToLong())
                validRange = 0.1f - value / 10
            }
        }

    private var frequenciesSum: Double = .0
    private var weightSum: Double = .0
    private var currentTime: Long = 0L

    fun addNewPitch(p: PitchAnalyser.PitchResult) {

        // Raw listeners get every result, including invalid ones, before any filtering.
        notifyRawListeners(p)

        // first, a cleanup:
        // remove all frequencies from the buffer that are too old,
        // so they won't interfere in later analysis.
        frequenciesBuffer = frequenciesBuffer.filter { entry ->
                entry.key > SystemClock.uptimeMillis() - frequencyBufferWindow
            }.toMutableMap()


        // first, we extract the values to be validated later on.
        var validatedFrequency: Double = p.pitch.toDouble()
        var validatedProbability: Double = p.probability.toDouble()
        var validatedVolumeRMS: Double = p.volumeRMS.toDouble()

        // Only a valid result at or above the threshold and inside 20..2400 Hz reaches the buffer
        // logic. Anything else leaves the buffer untouched and reports its own values. An invalid
        // result reports SILENCE with its own pitch, probability and volume, not -1.
        val validatedStatus = if (p.valid) {
            if (validatedProbability < probabilityThreshold) {
                Status.LOW_PROBABILITY
            } else if (validatedFrequency < lowestValidFrequency ||
                validatedFrequency > highestValidFrequency) {
                Status.OUTSIDE_RANGE
            } else {
                // check if the newly acquired frequency is valid for tuning purposes
                // in this scenario there's no way to check the other parameters, that's
                // why only the frequency is compared against the buffered signals, by
                // scanning its harmonics, and seeing if the new signal can be somehow
                // reproduced by raising all the previous values by octaves.
                currentTime = SystemClock.uptimeMillis()
                probabilitySum = .0
                volumeSum = .0
                weightSum = .0
                frequenciesSum = .0
                for ((timestamp, result) in frequenciesBuffer.entries.toList()) {
                    // if there are any frequencies in the buffer that are too old, delete them prior to weighting.
                    if (timestamp < currentTime - frequencyBufferWindow){
                        frequenciesBuffer.remove(timestamp)
                        continue
                    }
                    // weight corresponds to how sure we are about this value for a given timestamp.
                    val weight = max(result.probability - probabilityThreshold, 0f)
                    // the higher the weight, the more this value counts in the average frequency.
                    frequenciesSum += result.pitch * weight
                    weightSum += weight
                    probabilitySum += result.probability
                    volumeSum += result.volumeRMS
                }
                // Status and averages describe the buffer before p is added. The very first
                // accepted pitch therefore reports SILENCE and only seeds the buffer.
                val bufferStatus = if (frequenciesBuffer.isNotEmpty()){
                    validatedFrequency = frequenciesSum / weightSum
                    validatedProbability = probabilitySum / frequenciesBuffer.size
                    validatedVolumeRMS = volumeSum / frequenciesBuffer.size
                    lastKnownFrequency = validatedFrequency // remember for future calls.
                    Status.VALID
                } else {
                    // no frequencies left in the buffer.
                    validatedFrequency = -1.0
                    validatedProbability = -1.0
                    validatedVolumeRMS = -1.0
                    Status.SILENCE
                }
                if (frequenciesBuffer.isEmpty()) {
                    // no matter the frequency, if the buffer is empty, add it to the buffer right away
                    frequenciesBuffer[p.timestamp] = p.copy()
                } else {
                    // everything's valid, now we compare the frequency with the current buffer.
                    val frequencyRatio = p.pitch / validatedFrequency
                    // let's get its closest power of two (in case it jumped one or more octaves).
                    val closestPowerOfTwo = 2.0.pow(round(log(frequencyRatio, 2.0)))

                    // if the diff is too great, it means it's a totally different frequency,
                    // therefore, we didn't add it to the buffer
                    val powerOfTwoDifference = frequencyRatio - closestPowerOfTwo
                    // The tolerance applies to the ratio, not to the rescaled pitch. It is
                    // relatively tighter for octaves above (0.05 of 2 is 2.5%) and looser below
                    // (0.05 of 0.5 is 10%). Rejected pitches are dropped, but the reported status
                    // stays VALID.
                    if (powerOfTwoDifference <= validRange && powerOfTwoDifference >= -validRange) {
                        // before adding it to the buffer, let's convert it to the correct
                        // octave, if it jumped one or more octaves it will be corrected.
                        // i.e. if the bass is playing E1 and it jumped to E2, we just scale it down
                        // an octave and it should fit the buffer perfectly.
                        p.pitch = (p.pitch / closestPowerOfTwo).toFloat()
                        frequenciesBuffer[p.timestamp] = p.copy()
                    }
                }
                bufferStatus
            }
        } else {
            Status.SILENCE
        }

        // notify all the listeners.
        this.notifyListeners(FilteredResult(
            status = validatedStatus,
            frequency = validatedFrequency,
            probability = validatedProbability,
            volumeRMS = validatedVolumeRMS,
            raw = p,
        ))
    }

    private fun notifyListeners(data: FilteredResult) {
        onNewFrequencyListener(data)
    }

    private fun notifyRawListeners(data: PitchAnalyser.PitchResult) {
        onNewRawFrequencyListener(data)
    }

    // The statuses are used by the filter to classify the results of the filtering.
    enum class Status {
        VALID, LOW_PROBABILITY, OUTSIDE_RANGE, FAKE, SILENCE
    }

    data class FilteredResult(
        val status: Status,
        val frequency: Double,
        val probability: Double,
        val volumeRMS: Double,
        val raw:  PitchAnalyser.PitchResult
    ) {
        override fun toString(): String {
            return when (status) {
                Status.VALID -> {
                    "FilteredResult: VALID, frequency: " + frequency +
                    ", probability: " + probability + ", volumeRMS: " + volumeRMS
                }
                Status.LOW_PROBABILITY -> {
                    "FilteredResult: LOW_PROBABILITY, frequency: " + frequency +
                    ", probability: " + probability + ", volumeRMS: " + volumeRMS
                }
                Status.OUTSIDE_RANGE -> {
                    "FilteredResult: OUTSIDE_RANGE, frequency: " + frequency +
                    ", probability: " + probability + ", volumeRMS: " + volumeRMS
                }
                Status.FAKE -> {
                    "FilteredResult: FAKE, frequency: " + frequency +
                    ", probability: " + probability + ", volumeRMS: " + volumeRMS
                }
                Status.SILENCE -> {
                    "FilteredResult: SILENCE, frequency: " + frequency +
                            ", probability: " + probability + ", volumeRMS: " + volumeRMS
                }
            }
        }
    }
}
