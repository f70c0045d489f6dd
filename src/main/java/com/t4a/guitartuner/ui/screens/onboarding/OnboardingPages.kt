/*
 * Lists the onboarding pages as a closed set, each pairing the screen it draws with the string
 * resource for its action button. Because the class is sealed, a when over the pages can cover
 * every case without an else branch, and adding a page makes such checks incomplete.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

import com.t4a.guitartuner.R

sealed class OnboardingPages(val composable: @Composable () -> Unit, @StringRes val buttonText: Int) {
    data object Welcome : OnboardingPages({ OnboardingWelcomeScreen(onNext = {}) }, R.string.onboarding_next)
    data object Permissions : OnboardingPages({ OnboardingPermissionsScreen() }, R.string.onboarding_permissions_enable)
    data object Premium : OnboardingPages({ OnboardingPremiumScreen(onNext = {}) }, R.string.onboarding_premium_skip)
    data object Settings : OnboardingPages({ OnboardingSettingsScreen() }, R.string.onboarding_next)
    /**
     * Like Welcome and Premium, gets a no-op onNext: the pages advance through the view model.
     */
    data object Final : OnboardingPages({ OnboardingFinalScreen(onNext = {}) }, R.string.onboarding_finish)
}
