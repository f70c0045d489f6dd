package com.t4a.guitartuner.tunerengine

import android.os.SystemClock
import kotlin.math.sqrt

/**
 * YIN pitch detection (de Cheveigné and Kawahara, 2002) over one buffer of 16-bit samples. The
 * probability is 1 minus the normalised difference at the chosen period, so a clean tone comes
 * close to 1 and noise stays low.
 */
class PitchAnalyser(private val sampleRate: Int, private val threshold: Double = 0.15) {

    /**
     * One analysed buffer. pitch is in Hz and -1 when no period was found (valid is then false);
     * volumeRMS is the buffer's RMS level from 0 to 1. The timestamp is SystemClock.uptimeMillis(),
     * the clock that FrequencyFilter ages its buffer by.
     */
    data class PitchResult(
        var pitch: Float,
        val probability: Float,
        val volumeRMS: Float,
        val valid: Boolean,
        val timestamp: Long
    )

    fun analyse(samples: ShortArray, length: Int = samples.size): PitchResult {
        val timestamp = SystemClock.uptimeMillis()
        // Lags up to the period of the lowest frequency FrequencyFilter accepts are enough.
        val half = minOf(length / 2, sampleRate / LOWEST_FREQUENCY)
        if (half < 2) return PitchResult(-1f, 0f, 0f, false, timestamp)

        var sumOfSquares = 0.0
        val x = DoubleArray(length) { i ->
            val v = samples[i] / 32768.0
            sumOfSquares += v * v
            v
        }
        val rms = sqrt(sumOfSquares / length).toFloat()

        // Cumulative mean normalised difference of each lag.
        val d = DoubleArray(half)
        d[0] = 1.0
        var runningSum = 0.0
        for (tau in 1 until half) {
            var diff = 0.0
            for (i in 0 until half) {
                val delta = x[i] - x[i + tau]
                diff += delta * delta
            }
            runningSum += diff
            d[tau] = if (runningSum == 0.0) 1.0 else diff * tau / runningSum
        }

        // The first dip under the threshold, followed to its bottom; else the deepest dip.
        var tau = (2 until half).firstOrNull { d[it] < threshold }
        if (tau != null) {
            while (tau!! + 1 < half && d[tau + 1] < d[tau]) tau++
        } else {
            tau = (2 until half).minByOrNull { d[it] }!!
        }
        val probability = (1.0 - d[tau]).coerceIn(0.0, 1.0).toFloat()
        if (d[tau] >= 1.0 || rms == 0f) return PitchResult(-1f, probability, rms, false, timestamp)

        // Parabolic interpolation around the dip for a sub-sample period.
        val period = if (tau + 1 < half) {
            val (s0, s1, s2) = Triple(d[tau - 1], d[tau], d[tau + 1])
            val denominator = 2 * (2 * s1 - s2 - s0)
            if (denominator != 0.0) tau + (s2 - s0) / denominator else tau.toDouble()
        } else {
            tau.toDouble()
        }
        return PitchResult((sampleRate / period).toFloat(), probability, rms, true, timestamp)
    }

    companion object {
        const val LOWEST_FREQUENCY = 20
    }
}
