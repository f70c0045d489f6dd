/*
 * Checks the dialogs and account-driven UI by launching the activity and driving Compose with text
 * and content-description matchers. Before each launch the returning-user preferences set the
 * account and session, and launch() blocks until the main screen's string-detection control
 * exists. Intents that the app starts are read back one at a time from Robolectric's record of the
 * application's started activities. Ads and billing are checked through the activity's views and
 * the billing repository.
 */
package com.t4a.guitartuner

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A fixed phone-sized screen keeps the drawer, dialogs and banner laid out the same way in every
 * run.
 */
@Config(qualifiers = "w360dp-h740dp")
class DialogsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivityCompose>

    /**
     * Every test calls launch(), so the lateinit scenario is always set by the time close() runs.
     */
    private fun launch() {
        scenario = ActivityScenario.launch(MainActivityCompose::class.java)
        // The star control's appearance serves as the signal that loading and any startup ad are
        // over and the main screen is composed.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Toggle string detection").fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun text(id: Int) = compose.onNodeWithText(app.getString(id))

    private fun fromDrawer(id: Int) {
        compose.onNodeWithContentDescription("Open Menu").performClick()
        text(id).performClick()
    }

    /**
     * Each call consumes the next recorded intent, so calls must match the order in which the app
     * started activities.
     */
    private fun startedIntent(): Intent = shadowOf(app).nextStartedActivity

    @After
    fun close() {
        scenario.close()
    }

    @Test
    fun theRateDialogSendsToTheStoreAndCloses() {
        returningUser()
        launch()
        fromDrawer(R.string.rate_dialog_title)
        text(R.string.rate_us_on).performClick()
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${app.packageName}", intent.dataString)
        text(R.string.close).performClick()
        text(R.string.rate_us_on).assertDoesNotExist()
    }

    @Test
    fun theRateDialogOpensByItselfOnTheThirdSession() {
        // The launch counts one more session, so setting 2 beforehand makes this launch the third.
        returningUser().sessionNumber = 2
        launch()
        text(R.string.rate_us_on).assertExists()
    }

    @Test
    fun theAboutDialogShowsTheVersionAndThePrivacyPolicy() {
        returningUser()
        launch()
        fromDrawer(R.string.prefs_about)
        compose.onNodeWithText("Version 1.11.4").assertExists()
        compose.onNodeWithText("Privacy Policy").performClick()
        assertEquals(Intent.ACTION_VIEW, startedIntent().action)
    }

    /**
     * Robolectric has no store, so no price loads and the button shows N/A. Tapping it must leave
     * the account FREE.
     */
    @Test
    fun buyingProWithoutAStoreLeavesTheAccountUnpaid() {
        val prefs = returningUser()
        launch()
        compose.onNodeWithText("GO Pro!").performClick()
        text(R.string.buy_pro_dialog_unlock).assertExists()
        compose.onNodeWithText("Get Pro - N/A").performClick()
        assertEquals(AccountStatus.FREE, prefs.accountType)
    }

    @Test
    fun aPaidAccountHasNoAdsNorProButtonAndEveryTuning() {
        returningUser(account = AccountStatus.PREMIUM)
        launch()
        compose.onNodeWithText("GO Pro!").assertDoesNotExist()
        // The unmerged tree is needed because the clickable pill merges its texts. The notes line
        // appears with spaces, as TuningPickerLabel shows them.
        compose.onNodeWithText("G3 D4 A4 E5", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Open D").performClick()
        // Open D is selectable only because PREMIUM unlocks the tunings. The D5 key proves that
        // the tuning actually changed.
        compose.onNodeWithContentDescription("Tuner for D5").assertExists()
        compose.onNodeWithContentDescription("Open Menu").performClick()
        text(R.string.buy_pro).assertDoesNotExist()

        // After recreation, the client from BillingRepository.getInstance must not be left in the
        // CLOSED state.
        scenario.recreate()
        scenario.onActivity {
            val client = BillingRepository.getInstance(it, Prefs(it)).billingClient
            assertNotEquals(BillingClient.ConnectionState.CLOSED, client.connectionState)
        }
    }

    @Test
    fun aFreeAccountAfterItsGracePeriodSeesTheBanner() {
        returningUser()
        launch()
        scenario.onActivity { activity ->
            val banner = findAdView(activity.window.decorView)!!
            assertEquals(BuildConfig.BANNER_ID, banner.adUnitId)
            // A positive height shows that the banner was laid out, not just added to the view
            // tree.
            assert(banner.height > 0)
        }
        compose.onNodeWithText("GO Pro!").assertExists()
    }

    /**
     * The search is depth-first and returns the first AdView found, or null if there is none.
     */
    private fun findAdView(view: android.view.View): com.google.android.gms.ads.AdView? = when (view) {
        is com.google.android.gms.ads.AdView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAdView(view.getChildAt(it)) }
        else -> null
    }
}
