/*
 * Drives the tuner view model, fetched from Koin's global context, without any UI. A test starts
 * the tuner, plays tones by setting toneHz while advancing time, then reads tunerOutputState.
 * tearDown stops the tuner after each test.
 */
package com.t4a.guitartuner

import android.os.Looper
import com.t4a.guitartuner.viewmodel.ComposeViewModel
import java.time.Duration
import kotlin.math.pow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class TunerEngineTest : AppTest() {
    private val vm: ComposeViewModel = GlobalContext.get().get()

    @After
    fun tearDown() {
        vm.stopTuner()
    }

    /** Plays the tone for a while, on the real clock for the audio thread and the main looper's. */
    private fun play(hz: Double) {
        toneHz = hz
        // Each test runs 30 rounds. That gives about 1.5 s of real time for the audio thread and 3
        // s of main-looper time for the state to settle.
        repeat(30) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aToneGivesTheNearestStringOfTheTuningAndItsCents() {
        vm.setUpTuner()
        play(196.0)
        var output = vm.tunerOutputState.value
        assertEquals("G3", output.targetNote.baseName)
        assertEquals(196.0, output.frequency, 0.5)
        assertEquals(0.0, output.cents, 3.0)

        // This gives 440 × 2^(−0.01) ≈ 436.96 Hz, which is 12 cents below A4.
        play(440.0 * 2.0.pow(-12 / 1200.0))
        output = vm.tunerOutputState.value
        assertEquals("A4", output.targetNote.baseName)
        assertEquals(-12.0, output.cents, 3.0)
    }
}
