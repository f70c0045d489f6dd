/*
 * Exercises the main tuner screen end to end. AppTest's sine tone stands in for the microphone,
 * and preferences are seeded before each launch. Sound playback is observed through
 * RecordingSoundPool, a SoundPool shadow that numbers loaded samples and logs each play into a
 * static list. The list is cleared after every test. Screen state is read through Compose
 * semantics, and stored settings through Prefs.
 */
package com.t4a.guitartuner

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.t4a.guitartuner.utils.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/**
 * The shadow applies only while this class runs, replacing Robolectric's default SoundPool shadow.
 */
@Config(shadows = [MainScreenTest.RecordingSoundPool::class])
class MainScreenTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivityCompose>

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivityCompose::class.java)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * This is a recursive search, true if any view in the tree has keepScreenOn set.
     */
    private fun keepsScreenOn(view: View): Boolean =
        view.keepScreenOn || (view is ViewGroup && view.children.any { keepsScreenOn(it) })

    @After
    fun close() {
        // played lives in a companion object and outlives each test, so it must be emptied here.
        scenario.close()
        RecordingSoundPool.played.clear()
    }

    @Test
    fun aToneShowsItsStringAndFrequency() {
        returningUser()
        // The tone is set before launch so the first readings are already 196 Hz, which is G3.
        toneHz = 196.0
        launch()
        waitForText("196")
        compose.onNodeWithContentDescription("Target note is G3").assertExists()
        compose.onNodeWithText("Hz").assertExists()
        // The screen stays on while the tuner is listening.
        scenario.onActivity { assertTrue(keepsScreenOn(it.window.decorView)) }
    }

    @Test
    fun theStarTogglesStringDetectionAndTheSettingIsReadBack() {
        val prefs = returningUser()
        launch()
        compose.onNodeWithContentDescription("Toggle string detection").performClick()
        compose.onNodeWithText(app.getString(R.string.toast_disable_string_detection)).assertExists()
        assertFalse(prefs.stringDetection)

        // Relaunching proves the false value was read back from storage, so the next tap
        // re-enables detection.
        scenario.close()
        launch()
        compose.onNodeWithContentDescription("Toggle string detection").performClick()
        compose.onNodeWithText(app.getString(R.string.toast_enable_string_detection)).assertExists()
        assertTrue(prefs.stringDetection)
    }

    @Test
    fun tappingAKeyMakesItsStringTheTarget() {
        returningUser()
        launch()
        compose.onNodeWithContentDescription("Tuner for D4").performClick()
        compose.onNodeWithContentDescription("Target note is D4").assertExists()
        // Picking a key by hand switches automatic string detection off.
        assertFalse(Prefs(app).stringDetection)
    }

    @Test
    fun playPlaysTheSelectedStringAtTheReferenceRate() {
        returningUser().referenceTuning = 442
        launch()
        compose.onNodeWithContentDescription("Tuner for A4").performClick()
        compose.onNodeWithContentDescription("Play current string").performClick()
        // Samples load in the tuning's order, G3 D4 A4 E5, so A4 is the third.
        assertEquals(listOf(3 to 442 / 440f), RecordingSoundPool.played)
    }

    @Test
    fun withoutTheMicrophoneABannerLeadsToTheAppSettings() {
        returningUser(micAllowed = false)
        launch()
        compose.onNodeWithText(app.getString(R.string.tuner_mic_disabled)).assertExists()
        compose.onNodeWithText(app.getString(R.string.tuner_mic_fix)).performClick()
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${app.packageName}", intent.dataString)
    }

    /** Numbers the samples loaded from assets in order and records what is played. */
    @Implements(SoundPool::class)
    class RecordingSoundPool : ShadowSoundPool() {
        /**
         * This counter is per shadow instance, so the IDs start at 1 for each SoundPool.
         */
        private var loaded = 0

        /**
         * Each load gets the next ID: 1, 2, 3 and so on in load order.
         */
        @Implementation
        protected fun load(afd: AssetFileDescriptor, priority: Int): Int = ++loaded

        @Implementation
        override fun _play(soundID: Int, leftVolume: Float, rightVolume: Float, priority: Int, loop: Int, rate: Float): Int {
            // The play is recorded before delegating, so the base shadow's behaviour is kept.
            played += soundID to rate
            return super._play(soundID, leftVolume, rightVolume, priority, loop, rate)
        }

        companion object {
            val played = mutableListOf<Pair<Int, Float>>()
        }
    }
}
