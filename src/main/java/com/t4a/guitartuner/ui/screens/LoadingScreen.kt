/*
 * Shows a loading indicator while an optional full-screen interstitial ad is loaded and shown,
 * then calls onNavigate. A remembered LoadingState value drives a LaunchedEffect keyed on it, so
 * each state change cancels the running effect block and starts the branch for the new state. The
 * ad load callback, the five-second timeout and the full-screen content callback move the state
 * forward from outside the effect. Both AD_FAILED and READY_TO_NAVIGATE end by invoking
 * onNavigate.
 */
package com.t4a.guitartuner.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.t4a.guitartuner.ui.loaders.OnboardingLoader
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.utils.findActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun LoadingScreen(shouldShowAds: Boolean = true, onNavigate: () -> Unit) {
    Timber.v("StartupTiming : LoadingScreen Rendering")
    val context = LocalContext.current
    val view = LocalView.current
    // Starts at INITIAL, and each change of this value restarts the LaunchedEffect below with the
    // new state.
    var loadingState by remember { mutableStateOf(LoadingState.INITIAL) }
    var interstitialAd by remember { mutableStateOf<InterstitialAd?>(null) }
    var adLoadingStartTime by remember { mutableLongStateOf(0L) }

    // Keeps the display awake. Disposal leaves it on: this screen ends when the main screen, which
    // shares the view and keeps it on too, has already set it, and turns it off when it leaves.
    DisposableEffect(Unit) {
        Timber.v("LoadingScreenDebug : keep screen on turned on")
        view.keepScreenOn = true
        onDispose {
            Timber.v("LoadingScreenDebug : keep screen on left to the main screen")
        }
    }
    // A new instance is built on each recomposition, but its writes go to the remembered state
    // holders above, so whichever instance the load call received still updates this screen.
    val interstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Timber.v("LoadingScreenDebug : onAdFailedToLoad")
            loadingState = LoadingState.AD_FAILED
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            Timber.v("LoadingScreenDebug : onAdLoaded")
            interstitialAd = ad
            loadingState = LoadingState.AD_LOADED
        }
    }
    LaunchedEffect(loadingState) {
        when (loadingState) {
            LoadingState.INITIAL -> {
                Timber.v("LoadingScreenDebug : INITIAL")
                if(shouldShowAds) {
                    Timber.v("LoadingScreenDebug : shouldShowAds")
                    // The state changes before the load call, but the effect is only cancelled at
                    // its next suspension point, and this branch never suspends, so the load
                    // request is still issued.
                    loadingState = LoadingState.LOADING_AD
                    adLoadingStartTime = System.currentTimeMillis()
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    InterstitialAd.load(
                        context.findActivity(),
                        BuildConfig.INTERSTITIAL_APP_OPEN_ID,
                        adRequest,
                        interstitialAdLoadCallback
                    )
                }else{
                    // With ads turned off, the state goes straight to READY_TO_NAVIGATE, and the
                    // next effect run calls onNavigate.
                    loadingState = LoadingState.READY_TO_NAVIGATE
                }
            }

            LoadingState.LOADING_AD -> {
                Timber.v("LoadingScreenDebug : LOADING_AD")
                // Set a timeout for ad loading
                val timeoutJob : Job  = launch {
                    delay(5000) // Timeout after 5 seconds
                    if (loadingState == LoadingState.LOADING_AD) {
                        loadingState = LoadingState.AD_FAILED
                    }
                }
                // Wait for the timeout; a state change cancels this effect
                timeoutJob.join()
            }

            LoadingState.AD_LOADED -> {
                Timber.v("LoadingScreenDebug : AD_LOADED")
                // The callback is attached before show, so dismissal leads to navigation and a
                // failure to show falls back to AD_FAILED.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Timber.v("LoadingScreenDebug : onAdDismissedFullScreenContent")
                        loadingState = LoadingState.READY_TO_NAVIGATE
                    }

                    override fun onAdShowedFullScreenContent() {
                        Timber.v("LoadingScreenDebug : onAdShowedFullScreenContent")
                        // Dropping the reference does not rerun the effect, because loadingState
                        // stays AD_LOADED until the ad is dismissed or fails.
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Timber.v("LoadingScreenDebug : onAdFailedToShowFullScreenContent")
                        loadingState = LoadingState.AD_FAILED
                    }
                }
                interstitialAd?.show(context.findActivity())
            }

            LoadingState.AD_FAILED -> {
                Timber.v("LoadingScreenDebug : AD_FAILED")
                // A failed load, a timed-out load or a failed show all navigate without an ad
                // being seen.
                onNavigate.invoke()
            }

            LoadingState.READY_TO_NAVIGATE -> {
                Timber.v("LoadingScreenDebug : READY_TO_NAVIGATE")
                onNavigate.invoke()
            }
        }
    }
    // This is drawn in every state, so the indicator stays up behind the ad until navigation.
    OnboardingLoader()
}
