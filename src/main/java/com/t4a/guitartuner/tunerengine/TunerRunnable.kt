package com.t4a.guitartuner.tunerengine

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Reads the microphone until its thread is interrupted and hands the pitch of every buffer to the
 * listener. The buffer holds audioBufferSizeInBytes samples, as the older generation's dispatcher
 * did, which lets the analysis reach low strings.
 */
class TunerRunnable(private val sampleRate: Int, private val audioBufferSizeInBytes: Int) : Runnable {
    private var onNewPitchListener: (PitchAnalyser.PitchResult) -> Unit = {}
    private var onThreadStopped: () -> Unit = {}

    fun setOnNewPitchListener(listener: (PitchAnalyser.PitchResult) -> Unit) {
        onNewPitchListener = listener
    }

    fun setOnThreadStopped(listener: () -> Unit) {
        onThreadStopped = listener
    }

    override fun run() {
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            audioBufferSizeInBytes * 2
        )
        val analyser = PitchAnalyser(sampleRate)
        val buffer = ShortArray(audioBufferSizeInBytes)
        try {
            audioRecord.startRecording()
            while (!Thread.currentThread().isInterrupted) {
                var filled = 0
                while (filled < buffer.size && !Thread.currentThread().isInterrupted) {
                    val read = audioRecord.read(buffer, filled, buffer.size - filled)
                    if (read < 0) return
                    filled += read
                }
                if (filled == buffer.size) onNewPitchListener(analyser.analyse(buffer))
            }
        } finally {
            audioRecord.release()
            onThreadStopped()
        }
    }
}
