package com.t4a.guitartuner.utils

import be.tarsos.dsp.AudioEvent
import be.tarsos.dsp.util.fft.FFT
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import timber.log.Timber

/**
 * A class to calculate the Constant Q Transform (CQT).
 */
class ConstantQ(
    sampleRate: Float,
    audioBufferSize: Float,
    minFreq: Float,
    maxFreq: Float,
    bins: Float
) {
    /**
     * Threshold value for the L2 norm of the complex kernel, if the L2 norm is larger
     * only use the frequencies with a norm above the threshold.
     */
    private val threshold = 0.001f

    /**
     * The minimum frequency to consider.
     */
    private val minimumFrequency = minFreq

    /**
     * The maximum frequency to consider.
     */
    private val maximumFrequency = maxFreq

    /**
     * The number of bins per octave.
     */
    private val binsPerOctave = bins

    /**
     * The ratio for center frequency to bandwidth.
     */
    private val q: Double = 1.0 / (2.0.pow(1.0 / binsPerOctave) - 1.0)

    /**
     * The number of bins in the CQT.
     */
    private val numberOfBins = ceil(binsPerOctave.toDouble() * log2(maximumFrequency / minimumFrequency).toDouble()).toInt()

    /**
     * The output real, imaginary pairs in interleaved format.
     */
    private val coefficients = FloatArray(numberOfBins * 2)

    /**
     * The output magnitudes.
     */
    private val magnitudes = FloatArray(numberOfBins)

    /**
     * The kernel to calculate the CQT.
     */
    private val qKernel = arrayOfNulls<FloatArray>(numberOfBins)

    /**
     * The indexes of the kernel values in the frequency domain.
     */
    private val qKernelIndexes = arrayOfNulls<IntArray>(numberOfBins)

    /**
     * An array with center frequencies used in the cqt.
     */
    private val frequencies = FloatArray(numberOfBins)

    /**
     * The length of the fft.
     */
    private val fftLength: Int

    /**
     * The fft instance to do the calculations.
     */
    private val fft: FFT

    /**
     * Creates a new CQT calculator.
     * @param sampleRate The sample rate of the audio, used to convert between time and frequency domain.
     * @param audioBufferSize The length of the audio frame.
     * @param minFreq The minimum frequency taken into account.
     * @param maxFreq The maximum frequency taken into account.
     * @param bins The number of bins per octave.
     */
    init{

        fftLength = audioBufferSize.toInt()
        fft = FFT(fftLength)

        val fftTempContainer = FloatArray(2 * fftLength)
        // keeps track of the index of peaks in the frequency domain
        val idxTempContainer = IntArray(fftLength)

        // With 12 bins per octave, 80 Hz to 1280 Hz gives 4 octaves, so numberOfBins = 48 and q ≈
        // 1 / (2^(1/12) - 1) ≈ 16.82.
        for (i in 0 until numberOfBins) {
            // The float division steps one semitone per bin at 12 bins per octave; i = 12 gives 2
            // * minimumFrequency.
            frequencies[i] = (minimumFrequency * 2.0.pow((i / binsPerOctave).toDouble())).toFloat()
            // The length of the FFT that contributes to the bin.
            val N_k =
                ceil(q * sampleRate / frequencies[i].toDouble()).coerceAtMost(
                    fftLength.toDouble()
                ).toInt()
            // The complex kernel of the current bin, zero padded to the fft length
            val ffts = FloatArray(2 * fftLength)
            // Window the kernel with a0 - a1 * cos(2 * pi * n / N_k)
            for (n in 0 until N_k) {
                // The window is a0 - a1*cos and is scaled by 1/N_k, so longer low-frequency
                // kernels are not weighted more heavily.
                val a0 = 0.54
                val a1 = 0.46
                val windowCoefficient =
                    (a0 - (a1 * cos(2.0 * PI * n.toDouble() / N_k.toDouble()))) / N_k.toDouble()
                // The absolute value is 1.0.
                // So the argument coefficient is used as the phase without modification.
                val real = windowCoefficient * cos(2 * PI * q * n.toDouble() / N_k.toDouble())
                val imag = windowCoefficient * sin(2 * PI * q * n.toDouble() / N_k.toDouble())
                ffts[n * 2] = real.toFloat()
                ffts[n * 2 + 1] = imag.toFloat()
            }
            // Move the kernel to the frequency domain
            fft.complexForwardTransform(ffts)

            // Add the mirrored negative frequencies to the positive ones
            // and keep only the values above the threshold.
            var idx = 0
            // Walks bin j/2 from the front and bin fftLength-1-j/2 from the back together, over
            // the first half of the spectrum only.
            var index = 2 * fftLength - 2
            var j = 0
            while (j < fftLength) {
                val mag1 = sqrt((ffts[j] * ffts[j] + ffts[j + 1] * ffts[j + 1]).toDouble())
                val mag2 = sqrt((ffts[index] * ffts[index] + ffts[index + 1] * ffts[index + 1]).toDouble())
                val mag = mag1 + mag2
                if (mag > threshold) {
                    // Stores the even float offset j, not the bin number, so calculate can read
                    // re/im at index and index+1 directly.
                    idxTempContainer[idx] = j
                    fftTempContainer[idx * 2] = ffts[j] + ffts[index]
                    fftTempContainer[idx * 2 + 1] = ffts[j + 1] + ffts[index + 1]
                    idx++
                }
                j += 2
                index -= 2
            }
            // resize
            val kernel = FloatArray(idx * 2)
            val indexes = IntArray(idx)
            for (j in 0 until kernel.size) {
                kernel[j] = fftTempContainer[j]
            }
            for (j in 0 until indexes.size) {
                indexes[j] = idxTempContainer[j]
            }

            // Scales the kernel by 1/fftLength; a change here scales every magnitude by the same
            // factor.
            for (j in kernel.indices) {
                // Divide the whole array by N.
                kernel[j] = kernel[j] / fftLength
            }

            // Perform the conjugate on half the array
            var conj = 1
            while (conj < kernel.size) {
                // Conjugate
                kernel[conj] = -kernel[conj]
                conj += 2
            }

            // Perform the conjugate on the whole array.
            for (j in kernel.indices) {
                // Conjugate again.
                kernel[j] = -kernel[j]
            }
            // indexes[k] pairs with kernel[2k] and kernel[2k+1]; both arrays must stay the same
            // length.
            qKernelIndexes[i] = indexes
            qKernel[i] = kernel

        }
    }

    /**
     * Calculates the CQT for the given frame.
     * It is up to you to segment and apply a window function to the audio.
     * @param inputBuffer The samples to perfom the CQT analysis.
     */
    fun calculate(inputBuffer:FloatArray) {
        // Move from time to frequency domain
        fft.forwardTransform(inputBuffer)

        // Results go to coefficients only; a bin whose kernel is null keeps its earlier value.
        for (i in qKernel.indices) {
            val kernel = qKernel[i]
            val indexes = qKernelIndexes[i]
            if (kernel != null) {
                var pRe = 0.0f
                var pIm = 0.0f
                var j = 0
                var k = 0
                while (j < kernel.size) {
                    // imaginary value
                    // (a,b) (c,d) -> (a+bi)(c+Di) -> a+bi*c+Di -> a+bi*c+bi*Di -> a+bi*c-bd+adi -> (ac-bd) + (ad+bc)i
                    // ac-bd: real coefficient
                    if (indexes != null) {
                        // The spectrum is read in place from inputBuffer, so the caller's samples
                        // are overwritten by the transform.
                        val index = indexes[k]
                        val inputReal = inputBuffer[index]
                        val inputImag = inputBuffer[index + 1]
                        val kernelReal = kernel[j]
                        val kernelImag = kernel[j + 1]
                        pRe += inputReal * kernelReal - inputImag * kernelImag
                        // ad+bc: imaginary coefficient
                        pIm += inputReal * kernelImag + inputImag * kernelReal
                        j += 2
                        k++
                    }
                }
                coefficients[i * 2] = pRe
                coefficients[i * 2 + 1] = pIm
            }
        }
    }

    /**
     * Gets the magnitudes.
     * It calculates the CQT of the given audio event and gives its magnitudes.
     * @return An array of length numberOfBins with magnitudes.
     */
    fun getMagnitudes(e:AudioEvent): FloatArray {
        // perform the ffts:
        val floats:FloatArray= e.floatBuffer.clone()
        // A length mismatch is only logged, and the transform still runs on the buffer as given.
        val audioBufferSize:Int = floats.size
        val fftLength:Int= getFFTLength()
        if(audioBufferSize != fftLength){
            val warning:String = String.format("The length of the fft (%d) should be the same as the length of the audio buffer (%d)",getFFTLength(),floats.size)
            Timber.d(warning)
        }
        // Transforming the clone leaves the event's own buffer untouched.
        fft.forwardTransform(floats)
        for(i in 0 until qKernel.size){
            val kernel = qKernel[i]
            var pRe = 0.0f
            var pIm = 0.0f
            val indexes = qKernelIndexes[i]
            if (kernel != null) {
                var j = 0
                var k = 0
                while (j < kernel.size) {
                    // imaginary value
                    // (a,b) (c,d) -> (a+bi)(c+Di) -> a+bi*c+Di -> a+bi*c+bi*Di -> a+bi*c-bd+adi -> (ac-bd) + (ad+bc)i
                    // ac-bd: real coefficient
                    if (indexes != null) {
                        val index = indexes[k]
                        val inputReal = floats[index]
                        val inputImag = floats[index + 1]
                        val kernelReal = kernel[j]
                        val kernelImag = kernel[j + 1]
                        pRe += inputReal * kernelReal - inputImag * kernelImag
                        // ad+bc: imaginary coefficient

                        pIm += inputReal * kernelImag + inputImag * kernelReal

                        j += 2
                        k++
                    }

                }
            }
            // Here a null kernel writes zeros, unlike calculate, which leaves the old value.
            coefficients[i * 2] = pRe
            coefficients[i * 2 + 1] = pIm
        }
        for(i in magnitudes.indices){
            val real = coefficients[i*2]
            val imaginary = coefficients[i*2 +1]
            magnitudes[i] = sqrt(real * real + imaginary * imaginary)
        }
        // The same array is returned on every call, so the next call overwrites earlier results.
        return magnitudes
    }

    /**
     * Gets the length of the fft used to calculated the CQT.
     * @return The length of the fft.
     */
    private fun getFFTLength(): Int {
        return fftLength
    }
}
