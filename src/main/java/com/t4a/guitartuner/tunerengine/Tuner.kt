/*
 * Runs pitch detection in a background thread through TunerRunnable and passes each pitch to a
 * FrequencyFilter, whose filtered and raw results reach the two public listeners. Calling start
 * while the thread is alive sets shouldRestart and interrupts it; once the runnable reports it
 * stopped, start launches a fresh thread.
 */
package com.t4a.guitartuner.tunerengine

class Tuner(sampleRate: Int = 8000, audioBufferSizeInBytes: Int = 640) {
    private var shouldRestart: Boolean = false
    private var tunerThread: Thread? = null
    private var tunerRunnable: TunerRunnable = TunerRunnable(sampleRate, audioBufferSizeInBytes)
    private val frequencyFilter: FrequencyFilter = FrequencyFilter()

    var onNewFrequencyListener: ((FrequencyFilter.FilteredResult) -> Unit) = {}
    var onNewRawFrequencyListener: ((PitchAnalyser.PitchResult) -> Unit) = {}

    init {
        tunerRunnable.setOnNewPitchListener { frequencyFilter.addNewPitch(it) }
        tunerRunnable.setOnThreadStopped { if (shouldRestart) { shouldRestart = false; start() } }
        // Wrapping in a lambda reads the listener property on every call, so listeners assigned
        // after construction still receive results.
        frequencyFilter.onNewFrequencyListener = { onNewFrequencyListener(it) }
        frequencyFilter.onNewRawFrequencyListener = { onNewRawFrequencyListener(it) }
    }

    private fun stopThread() {
        if (tunerThread != null && tunerThread!!.isAlive) tunerThread!!.interrupt()
        tunerThread = null
    }

    private fun restart() {
        shouldRestart = true
        stop()
    }

    fun setSensitivity(sensitivity: Int) {
        // Percent becomes a fraction: 50 gives 0.5f.
        frequencyFilter.sensitivity = sensitivity.toFloat() / 100f
    }

    fun start() {
        if (tunerThread != null) {
            if (tunerThread!!.isAlive) restart()
        } else {
            tunerThread = Thread(tunerRunnable).apply { start() }
        }
    }

    fun stop() {
        stopThread()
    }
}
