/*
 * Drives the real app under Robolectric from the command line. start() chooses the microphone
 * source: either AppTest's sine at toneHz or a looping WAV source. It optionally seeds the
 * preferences of a returning user, then launches the launcher intent. It advances the main looper
 * in 100 ms steps, then dumps the on-screen semantics texts and a rendered bitmap. wavSamples
 * parses the RIFF chunks and resamples by picking frames, and wav wraps the result as an endless
 * AudioRecord source.
 */
package com.t4a.guitartuner

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord

/**
 * The start command (tools/start.sh): launches the app as the launcher would, runs it for a few
 * seconds with the microphone fed from -Dstart.input (a tone in Hz or a WAV file), as a new user
 * or, with -Dstart.returning=true, as a returning one, then writes the texts on screen to
 * target/start.txt and a screenshot to target/start.png. Not a test: surefire runs it only when
 * named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        val input = System.getProperty("start.input").orEmpty()
        // A number becomes the sine frequency for AppTest's source. Empty or non-numeric input
        // gives 0.0.
        toneHz = input.toDoubleOrNull() ?: 0.0
        // A non-empty input that does not yield a nonzero number is read as a WAV path. This
        // replaces the sine provider installed by AppTest's init.
        if (input.isNotEmpty() && toneHz == 0.0) ShadowAudioRecord.setSourceProvider { record -> wav(File(input), record.sampleRate) }
        // This must run before the launch so that the activity reads the seeded preferences at
        // startup.
        if (System.getProperty("start.returning") == "true") returningUser()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<MainActivityCompose>(launch).use { scenario ->
            repeat((System.getProperty("start.seconds") ?: "4").toInt() * 10) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // Each text goes on its own line, and the file ends with a newline.
                File("target/start.txt").writeText(texts(root).joinToString("\n", postfix = "\n"))
                // The bitmap takes the decor view's size. NATIVE graphics mode makes draw() render
                // real pixels.
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /**
     * Compose hosts implement ViewRootForTest, so their semantics tree is walked instead of their
     * child views. Other leaf views contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This reads the unmerged tree in pre-order: a node's own texts come first, then each child's,
     * in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** The first channel of a 16-bit PCM WAV file, resampled to sampleRate and looped. */
    private fun wav(file: File, sampleRate: Int): ShadowAudioRecord.AudioRecordSource {
        val samples = wavSamples(file, sampleRate)
        var position = 0
        return object : ShadowAudioRecord.AudioRecordSource {
            /**
             * The source never blocks and always fills the full request. It wraps around the
             * buffer with modulo, so the clip repeats for as long as the app reads.
             */
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = samples[position++ % samples.size]
                return sizeInShorts
            }
        }
    }

    /**
     * Offset 12 skips the RIFF header, which is the RIFF id, the size and the WAVE tag. Each chunk
     * then starts with a 4-byte id and a little-endian 4-byte size. If no fmt chunk comes before
     * data, the input is taken as mono at the target rate.
     */
    private fun wavSamples(file: File, sampleRate: Int): ShortArray {
        val raw = file.readBytes()
        val bytes = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN)
        var offset = 12
        var channels = 1
        var rate = sampleRate
        while (offset + 8 <= bytes.limit()) {
            val id = String(raw, offset, 4)
            val size = bytes.getInt(offset + 4)
            if (id == "fmt ") {
                // In the fmt chunk body, the channel count sits 2 bytes in and the sample rate 4
                // bytes in, which is 10 and 12 from the chunk header.
                channels = bytes.getShort(offset + 10).toInt()
                rate = bytes.getInt(offset + 12)
            } else if (id == "data") {
                // The declared size is capped at the bytes actually present, and each frame takes
                // 2 bytes per channel. For example, 192000 data bytes of stereo give 48000 frames,
                // which is one second at 48000 Hz.
                val frames = minOf(size, bytes.limit() - offset - 8) / (2 * channels)
                val length = (frames.toLong() * sampleRate / rate).toInt()
                // Nearest-lower frame picking: at 48000 Hz resampled to 44100 Hz, output sample i
                // reads frame i*48000/44100. Only the first channel's 16-bit value is taken.
                return ShortArray(length) { bytes.getShort(offset + 8 + (it.toLong() * rate / sampleRate).toInt() * 2 * channels) }
            }
            // RIFF pads chunks with an odd size to an even length, so the pad byte is skipped.
            offset += 8 + size + (size and 1)
        }
        error("$file has no data chunk")
    }
}
