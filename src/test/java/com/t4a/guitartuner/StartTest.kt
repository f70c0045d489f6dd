/*
 * Starts the main activity through createAndroidComposeRule before the test body runs. It checks
 * that the onboarding welcome title, formatted with "Mandolin Tuner", is shown.
 */
package com.t4a.guitartuner

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivityCompose>()

    @Test
    fun freshInstallShowsTheWelcomePage() {
        val title = RuntimeEnvironment.getApplication().getString(R.string.onboarding_welcome_title, "Mandolin Tuner")
        compose.onNodeWithText(title).assertExists()
    }
}
