/*
 * Picks the first screen at startup and updates stored launch state on the way. The first run
 * stores the launch time in seconds and changes an UNKNOWN account to FREE. Later runs recompute
 * the grace-period flag, which, with the account type, decides whether the loading screen shows
 * ads.
 */
package com.t4a.guitartuner.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.t4a.guitartuner.ui.screens.onboarding.OnboardingScreen
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.now
import org.koin.compose.currentKoinScope
import timber.log.Timber

@Composable
fun StartupScreen(onNavigateToMain: () -> Unit = {}) {
    Timber.v("StartupTiming : StartupScreen Rendering")

    val scope = currentKoinScope()
    // Keyed on the Koin scope, so Prefs is looked up once rather than on every recomposition.
    val prefs = remember(null, scope) {
        scope.get<Prefs>()
    }
    val firstLaunchTimestamp = prefs.firstLaunchTimestamp
    val onboardingComplete = prefs.onboardingComplete

    if (firstLaunchTimestamp == 0L) {
        prefs.firstLaunchTimestamp = now() / 1000

        // If no account type was set yet, default to FREE
        if (prefs.accountType == AccountStatus.UNKNOWN) {
            prefs.accountType = AccountStatus.FREE
        }
    } else {
        val currentTimestamp = now() / 1000
        // Seconds since first launch; for example, three days gives 259200, above the
        // 172800-second limit, so the grace period ends.
        val elapsedTime = currentTimestamp - prefs.firstLaunchTimestamp

        // Grace period of 2 days
        prefs.gracePeriod = elapsedTime <= 2 * 24 * 60 * 60
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the counter rises once each time this screen enters composition, not
        // on every recomposition.
        prefs.sessionNumber = prefs.sessionNumber + 1
    }

    if (!onboardingComplete) {
        OnboardingScreen(
            onOnboardingCompleted = {
                prefs.onboardingComplete = true
                onNavigateToMain()
            },
            premiumLocalPrice = prefs.priceLocalizedPremium
        )
    } else {
        // Ads are shown only for account types that show them and outside the grace period
        val showAds = prefs.accountType.shouldShowAds() && !prefs.gracePeriod
        LoadingScreen(showAds, { onNavigateToMain() })
    }
}
