/*
 * Checks that settings changed in the navigation drawer reach the main screen and are stored. It
 * launches the activity with a 196 Hz tone and waits for the G3 target. It then flips the drawer's
 * first switch, sets the first slider to 442 and picks Solfege. Finally it checks the shown
 * reference, the shifted target frequency, the renamed note and the stored preference.
 */
package com.t4a.guitartuner

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.t4a.guitartuner.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SettingsTest : AppTest() {
    /**
     * An empty rule lets the test call returningUser() and set toneHz before it starts the
     * activity itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDrawersReferenceAndNotationReachTheMainScreen() {
        returningUser()
        toneHz = 196.0
        ActivityScenario.launch(MainActivityCompose::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Target note is G3").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Open Menu").performClick()

            compose.onAllNodes(isToggleable())[0].performClick()
            // SetProgress sets the value directly instead of dragging. Index 0 assumes the
            // reference slider is the first node with range info.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(442f) }
            // onNode fails if more than one editable text node matches, so the notation field must
            // be the only one.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()
            compose.onNodeWithText("Solfege").performClick()

            compose.onNodeWithText("442Hz").assertExists()
            // The target scales with the reference: 196 × 442 / 440 ≈ 196.89 Hz.
            compose.onNodeWithText("196.89Hz").assertExists()
            compose.onNodeWithContentDescription("Target note is Sol3").assertExists()
            // This reads back the stored preference, so the test checks persistence as well as the
            // screen.
            assertEquals(442, Prefs(app).referenceTuning)
        }
    }
}
