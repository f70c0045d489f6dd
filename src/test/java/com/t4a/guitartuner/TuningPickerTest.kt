/*
 * Exercises the tuning picker opened from the top bar's label. launch() closes any earlier
 * scenario, starts the main activity and waits up to 10 s for the string-detection toggle. The
 * tests cover three cases: a free tuning that is stored and survives a relaunch, a pro tuning that
 * a free account cannot apply, and chromatic mode on a premium account.
 */
package com.t4a.guitartuner

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class TuningPickerTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is kept so launch() can run twice in one test and close() shuts the last scenario.
     */
    private var scenario: ActivityScenario<MainActivityCompose>? = null

    private fun launch() {
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivityCompose::class.java)
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Toggle string detection").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Taps the top bar's label, which shows the tuning's notes, or "Chromatic". */
    private fun openPicker(label: String = "G3 D4 A4 E5") = compose.onNodeWithText(label, useUnmergedTree = true).performClick()

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun choosingATuningChangesTheStringsAndIsStored() {
        returningUser()
        launch()
        openPicker()
        compose.onNodeWithText("Cross A").performClick()
        compose.onNodeWithContentDescription("Tuner for E4").assertExists()
        compose.onNodeWithText(app.getString(R.string.snackbar_warning_raised_tuning)).assertExists()
        // The stored tuning value must contain the chosen tuning's name.
        assertTrue("Cross A" in Prefs(app).tuning)

        // A fresh activity still shows E4, so the tuning is read back from storage.
        launch()
        compose.onNodeWithContentDescription("Tuner for E4").assertExists()
    }

    @Test
    fun aProTuningOpensTheProDialogForAFreeAccount() {
        returningUser()
        launch()
        openPicker()
        compose.onNodeWithText("Open D").performClick()
        compose.onNodeWithText(app.getString(R.string.buy_pro_dialog_unlock)).assertExists()
        // G3 is still present, so the pro tuning was not applied.
        compose.onNodeWithContentDescription("Tuner for G3").assertExists()
    }

    @Test
    fun chromaticModeShowsTheNoteOfATone() {
        returningUser(account = AccountStatus.PREMIUM)
        // 466.16 Hz is one semitone above A4: 440 × 2^(1/12).
        toneHz = 466.16
        launch()
        openPicker()
        compose.onNodeWithText(app.getString(R.string.family_chromatic), useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("A♯4").fetchSemanticsNodes().isNotEmpty()
        }
        // In chromatic mode there is no A4 string tuner.
        compose.onNodeWithContentDescription("Tuner for A4").assertDoesNotExist()

        // Once chromatic is chosen, the label reads the chromatic name instead of notes.
        openPicker(app.getString(R.string.family_chromatic))
        compose.onNodeWithText("Open G").performClick()
        compose.onNodeWithContentDescription("Tuner for B4").assertExists()
    }
}
