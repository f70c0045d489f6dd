package com.t4a.guitartuner

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivityCompose>()

    @Test
    fun freshInstallShowsTheWelcomePage() {
        val title = RuntimeEnvironment.getApplication().getString(R.string.onboarding_welcome_title, "Mandolin Tuner")
        compose.onNodeWithText(title).assertExists()
    }
}
