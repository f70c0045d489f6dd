/*
 * Hosts the Compose UI and manages the splash screen and billing lifecycle. It installs the splash
 * screen before super.onCreate, lets it go at once, and animates it away with a combined fade and
 * upward slide. It then sets the content inside the Koin context and the app theme. Each resume
 * re-queries purchases and each destroy ends the billing connection, both through
 * BillingRepository.getInstance with the injected Prefs. refreshAccountStatus copies a known
 * account type from Prefs into the shared view model.
 */
package com.t4a.guitartuner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.ui.AppNavHost
import com.t4a.guitartuner.ui.theme.T4ATheme
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.viewmodel.ComposeMetaViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivityCompose : AppCompatActivity() {

    /**
     * Koin's inject is lazy, so this resolves on first use, which needs the Koin container already
     * started by the application class.
     */
    private val prefs: Prefs by inject()

    /**
     * Activity-scoped view model that refreshAccountStatus pushes account status into.
     */
    private val composeMetaViewModel: ComposeMetaViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires.
        val splashScreen = this.installSplashScreen()
        super.onCreate(savedInstanceState)

        Timber.v("StartupTiming : MainActivity onCreate()")

        setNavigationBarColor(R.color.tuner_dark_blue)

        // Do not hold the splash screen on screen
        splashScreen.setKeepOnScreenCondition { false }

        // Fade out and slide up the splash screen on exit
        splashScreen.setOnExitAnimationListener { splashScreenViewProvider ->
            val fadeOut = ObjectAnimator.ofFloat(
                splashScreenViewProvider.view,
                View.ALPHA,
                1f,
                0f
            )
            fadeOut.duration = 250L
            fadeOut.interpolator = AccelerateInterpolator()
            fadeOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The splash view is removed only when the fade ends, so it never disappears
                    // partway through the animation.
                    splashScreenViewProvider.remove()
                }
            })
            // Negative half the screen height, e.g. a 2400 px tall display gives -1200f, so the
            // splash rises half a screen while it fades.
            val targetY = -resources.displayMetrics.heightPixels / 2f
            val slideUp = ObjectAnimator.ofFloat(
                splashScreenViewProvider.view,
                View.TRANSLATION_Y,
                0f,
                targetY
            )
            slideUp.duration = 250L
            slideUp.interpolator = AccelerateInterpolator()

            // Combine animations
            val animatorSet = AnimatorSet()
            // Both animators run 250 ms with the same interpolator, so they start and finish
            // together.
            animatorSet.playTogether(fadeOut, slideUp)
            animatorSet.start()
        }

        setContent {
            Timber.v("StartupTiming : MainActivity setContent()")
            // Makes Koin dependencies resolvable from composables below, including AppNavHost.
            KoinAndroidContext {
                T4ATheme {
                    AppNavHost()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.v("StartupTiming : MainActivity onResume()")

        // Runs on every resume, not only the first, so purchase state is queried again each time
        // the activity returns to the foreground.
        BillingRepository.getInstance(this, prefs).queryPurchases()
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.v("StartupTiming : MainActivity onDestroy()")

        // Runs on every destroy, including configuration changes, because it does not check
        // isFinishing.
        BillingRepository.getInstance(this, prefs).endConnection()
    }

    fun refreshAccountStatus() {
        Timber.v("BillingRepository : refreshing account status by reading preferences and updating viewmodels")
        // UNKNOWN is skipped, so an unresolved status never overwrites the value the view model
        // already holds.
        if (prefs.accountType != AccountStatus.UNKNOWN) {
            composeMetaViewModel.setAccountStatus(prefs.accountType)
        }
    }

    private fun setNavigationBarColor(colorResId: Int) {
        // ContextCompat.getColor resolves the resource id to an ARGB int using this activity's
        // theme.
        window.navigationBarColor = ContextCompat.getColor(this, colorResId)
    }
}
