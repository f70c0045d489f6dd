package com.t4a.guitartuner.tunerengine

import android.media.AudioFormat
import android.media.AudioRecord
import com.t4a.guitartuner.utils.Constants
import kotlin.math.ceil
import kotlin.math.ln
import timber.log.Timber

/**
 * The goal of this class is to:
 * - Detect valid configurations
 */
class MicConfiguration(val sampleRate: Int) {

    var validConfiguration:Boolean = false

    var minAudioBufferSize:Int = -1
    private var targetBufferSize:Double = -1.0

    init {
        // Minimum size in bytes for 16-bit mono capture at this rate.
        minAudioBufferSize = AudioRecord.getMinBufferSize(
            sampleRate, // sampleRateInHz
            AudioFormat.CHANNEL_IN_MONO, // channelConfig
            AudioFormat.ENCODING_PCM_16BIT// audioFormat
        )

        // ERROR_BAD_VALUE and ERROR mark the configuration as unusable.
        validConfiguration = minAudioBufferSize != AudioRecord.ERROR_BAD_VALUE && minAudioBufferSize != AudioRecord.ERROR

        if (validConfiguration) {
            // Exponent of the power of two reaching the minimum buffer size.
            targetBufferSize = ceil(ln(minAudioBufferSize.toDouble()) / ln(2.0))
            Timber.d("minAudioBufferSize: $minAudioBufferSize - targetBufferSize: $targetBufferSize")
        }

    }

    companion object {
        /**
         * The first configuration of Constants.SAMPLE_RATE_ARRAY that the microphone accepts, or
         * null when it accepts none.
         */
        fun detectMicConfiguration(): MicConfiguration? =
            Constants.SAMPLE_RATE_ARRAY.asSequence()
                .map { MicConfiguration(it) }
                .firstOrNull { it.validConfiguration }
    }
}
