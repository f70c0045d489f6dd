/*
 * Covers the first-run flow: session counting and first-launch dating in Prefs, the onboarding
 * pages, and the permission request. It also checks whether the loading screen shows the startup
 * ad. The scenario is nullable so it can be relaunched within a test and closed even if it never
 * started. Ad behaviour is inferred from ShadowLog messages. The permission dialog is answered by
 * granting through the shadow and delivering the result to the activity by hand.
 */
package com.t4a.guitartuner

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class OnboardingTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivityCompose>? = null

    private fun launch() {
        // Closing the previous activity first makes the relaunch count as a fresh session.
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivityCompose::class.java)
        compose.waitForIdle()
    }

    private fun text(id: Int) = compose.onNodeWithText(app.getString(id))

    /**
     * The "Standard" tuning name in the top bar marks the main screen.
     */
    private fun onMainScreen() =
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Standard").fetchSemanticsNodes().isNotEmpty() }

    /**
     * This is a substring match on any captured Log message, whatever its tag.
     */
    private fun logged(message: String) = ShadowLog.getLogs().any { message in it.msg }

    private fun allowTheMicrophone() {
        text(R.string.onboarding_permissions_enable).performClick()
        scenario!!.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            // Robolectric shows no system dialog, so the grant is applied and then the result
            // callback is delivered directly.
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
    }

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun theFirstLaunchIsDatedAndFreeAndLaterLaunchesAreCountedWithTheirGracePeriod() {
        val prefs = Prefs(app)
        launch()
        // firstLaunchTimestamp is in seconds and must fall within the last minute.
        assertTrue(System.currentTimeMillis() / 1000 - prefs.firstLaunchTimestamp < 60)
        assertEquals(AccountStatus.FREE, prefs.accountType)
        assertEquals(1, prefs.sessionNumber)

        // Backdating by three days is enough for the next launch to fall outside the grace period.
        prefs.firstLaunchTimestamp -= 3 * 24 * 60 * 60
        launch()
        assertEquals(2, prefs.sessionNumber)
        assertFalse(prefs.gracePeriod)
    }

    @Test
    fun onboardingLeadsFromWelcomeToTheMainScreenOnce() {
        launch()
        compose.onNodeWithText(app.getString(R.string.onboarding_welcome_title, "Mandolin Tuner")).assertExists()
        text(R.string.onboarding_next).performClick()

        text(R.string.onboarding_permissions_body).assertExists()
        allowTheMicrophone()

        // No store gives a price here, so the premium page is left out.
        text(R.string.onboarding_final_title).assertExists()
        text(R.string.onboarding_finish).performClick()
        onMainScreen()
        assertTrue(Prefs(app).onboardingComplete)

        // On relaunch the welcome page is skipped because onboardingComplete was stored.
        launch()
        onMainScreen()
        compose.onNodeWithText(app.getString(R.string.onboarding_welcome_title, "Mandolin Tuner")).assertDoesNotExist()
    }

    @Test
    fun aPageReachedBySwipingGoesOnToTheNextOne() {
        launch()
        // Swiping replaces the Next button for reaching the permissions page.
        compose.onRoot().performTouchInput { swipeLeft() }
        text(R.string.onboarding_permissions_body).assertExists()
        allowTheMicrophone()
        text(R.string.onboarding_final_title).assertExists()
    }

    @Test
    fun theLoadingScreenShowsTheStartupAdOutsideTheGracePeriod() {
        returningUser()
        launch()
        onMainScreen()
        // A FREE user onboarded a week ago is past the grace period, so the ad is shown and then
        // dismissed.
        assertTrue(logged("onAdShowedFullScreenContent"))
        assertTrue(logged("onAdDismissedFullScreenContent"))
    }

    @Test
    fun theLoadingScreenGoesStraightToTheMainScreenWithoutAds() {
        returningUser(account = AccountStatus.PREMIUM)
        launch()
        onMainScreen()
        // A premium account never starts loading an ad and reaches the star control directly.
        assertFalse(logged("LOADING_AD"))
        compose.onNodeWithContentDescription("Toggle string detection").assertExists()
    }
}
