/*
 * Checks the tuner's arithmetic and filtering rules in isolation: note parsing and pitch, cents
 * against a reference, nearest-string choice, and the FrequencyFilter's status sequence as time
 * passes. The clock is moved with ShadowSystemClock. The last two tests fetch the ComposeViewModel
 * from Koin's global context and feed it raw pitch results. Each feed idles the main looper so
 * that the output state catches up.
 */
package com.t4a.guitartuner

import android.os.Looper
import android.os.SystemClock
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.tunerengine.FrequencyFilter
import com.t4a.guitartuner.tunerengine.FrequencyFilter.Status
import com.t4a.guitartuner.tunerengine.PitchAnalyser.PitchResult
import com.t4a.guitartuner.tunerengine.TunerNote
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.getClosestFrequency
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.viewmodel.ComposeViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

class EngineRulesTest : AppTest() {

    @Test
    fun notesParseAndSoundAtTheirPitch() {
        // The sharp becomes "s" in the sample file name.
        val cSharp = Note("C♯4")
        assertEquals(listOf("C♯", "4", "Cs4.mp3"), listOf(cSharp.noteName, cSharp.octave.toString(), cSharp.sampleName))
        assertEquals(440.0, getNoteFrequency(Note("A4")), 1e-9)
        // In equal temperament from A4 = 440 Hz, E2 is 440·2^(-29/12), which is about 82.41 Hz.
        assertEquals(82.41, getNoteFrequency(Note("E2")), 0.01)
        assertEquals(196.0, getNoteFrequency(Note("G3")), 0.01)
        // An octave up keeps the sharp, and the note's pitches are those of the sharp.
        val octaveUp = TunerNote("C♯").transpose("P8")
        assertEquals("C♯", octaveUp.format())
        // Index 4 holds the octave-4 pitch, 277.18 Hz for C♯4.
        assertEquals(277.18, octaveUp.frequencies[4], 0.01)
    }

    @Test
    fun centsFollowTheReferenceFrequency() {
        // 1200·log2(446/440) is about 23.45 cents sharp.
        assertEquals(23.4, Note("A4").findCents(446.0, 440.0), 0.1)
        assertEquals(0.0, Note("A4").findCents(442.0, 442.0), 1e-9)
        // 1200·log2(440/442) is about −7.85 cents, because a 440 Hz tone is flat against a 442 Hz
        // reference.
        assertEquals(-7.85, Note("A4").findCents(440.0, 442.0), 0.01)
        // 427 Hz is about 49.3 cents above 415 Hz, which is under half a semitone, so it snaps to
        // the reference A.
        assertEquals(415.0, getClosestFrequency(427.0, 415), 0.01)
    }

    @Test
    fun theNearestStringIsTheOneFewestCentsAway() {
        val standard = Tuning("Standard", "G3,D4,A4,E5", warning = "")
        // 180 Hz is about 148 cents below G3 at 196 Hz, but nearly a fifth below D4, so string 0
        // wins.
        assertEquals(0, standard.findClosestNoteIndex(180.0))
        assertEquals(1, standard.findClosestNoteIndex(300.0))
        assertEquals(3, standard.findClosestNoteIndex(700.0))
    }

    @Test
    fun theFilterKeepsConfidentInRangePitchesOfOneClusterWithinItsWindow() {
        val filter = FrequencyFilter()
        val statuses = mutableListOf<Status>()
        var last = 0.0
        filter.onNewFrequencyListener = { statuses += it.status; last = it.frequency }
        fun add(pitch: Float, probability: Float = 0.95f) =
            filter.addNewPitch(PitchResult(pitch, probability, 0.1f, true, SystemClock.uptimeMillis()))

        add(196f, probability = 0.7f)      // under the 0.8 threshold
        add(10f)                           // under 20 Hz
        // The first accepted pitch only seeds the buffer and reports SILENCE. A second pitch is
        // needed for VALID.
        add(196f)                          // seeds the empty buffer
        ShadowSystemClock.advanceBy(Duration.ofMillis(10))
        add(392f)                          // an octave up folds onto the cluster
        assertEquals(listOf(Status.LOW_PROBABILITY, Status.OUTSIDE_RANGE, Status.SILENCE, Status.VALID), statuses)
        // The reported frequency is the cluster's 196, not the 392 just added.
        assertEquals(196.0, last, 1e-3)

        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        // This call also seeds a new buffer with 220, which is why the later 0.76 call can report
        // VALID.
        add(220f)                          // the buffer has aged out: silence again
        assertEquals(Status.SILENCE, statuses.last())

        // 0.76 is below the default 0.8 threshold, so the pitch is rejected, and the seeded 220
        // stays in the buffer.
        add(220f, probability = 0.76f)
        assertEquals(Status.LOW_PROBABILITY, statuses.last())
        filter.sensitivity = 0.75f         // threshold 0.75, window 250 ms
        add(220f, probability = 0.76f)
        assertEquals(Status.VALID, statuses.last())
    }

    /**
     * Two pitches are fed because the first only seeds the filter. Idling delivers the posted
     * state update before the assertions.
     */
    private fun feed(vm: ComposeViewModel, pitch: Float, probability: Float) = repeat(2) {
        vm.updateTunerRawData(PitchResult(pitch, probability, 0.1f, true, SystemClock.uptimeMillis()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSensitivitySetsTheProbabilityAPitchNeeds() {
        val vm: ComposeViewModel = GlobalContext.get().get()
        // At sensitivity 0 even a probability of 0.95 is rejected, so the frequency stays at 0.
        vm.setSensitivity(0)
        feed(vm, 196f, 0.95f)
        assertEquals(0.0, vm.tunerOutputState.value.frequency, 0.0)
        vm.setSensitivity(100)
        feed(vm, 196f, 0.95f)
        assertEquals(196.0, vm.tunerOutputState.value.frequency, 0.01)
    }

    @Test
    fun centsAreMeasuredAgainstTheReferenceFrequency() {
        // The reference is written before the ViewModel is fetched, so it reads 442 from the
        // preferences.
        Prefs(app).referenceTuning = 442
        val vm: ComposeViewModel = GlobalContext.get().get()
        feed(vm, 440f, 0.99f)
        assertEquals("A4", vm.tunerOutputState.value.targetNote.baseName)
        assertEquals(-7.85, vm.tunerOutputState.value.cents, 0.01)
    }
}
