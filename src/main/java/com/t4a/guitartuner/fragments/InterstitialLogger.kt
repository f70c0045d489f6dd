/*
 * Interstitial ad callbacks that only write one debug log line per event and ignore every
 * argument, so they can be registered wherever a listener is required without changing any
 * behaviour.
 */
package com.t4a.guitartuner.fragments

import com.appodeal.ads.InterstitialCallbacks
import timber.log.Timber

class InterstitialLogger : InterstitialCallbacks {
    /**
     * isPrecache is not logged, so precached and normal loads produce the same line.
     */
    override fun onInterstitialLoaded(isPrecache: Boolean) {
        Timber.d("Appodeal.onInterstitialLoaded")
    }

    override fun onInterstitialFailedToLoad() {
        Timber.d("Appodeal.onInterstitialFailedToLoad")
    }

    override fun onInterstitialShown() {
        Timber.d("Appodeal.onInterstitialShown")
    }

    override fun onInterstitialShowFailed() {
        Timber.d("Appodeal.onInterstitialShowFailed")
    }

    override fun onInterstitialClicked() {
        Timber.d("Appodeal.onInterstitialClicked")
    }

    override fun onInterstitialClosed() {
        Timber.d("Appodeal.onInterstitialClosed")
    }

    override fun onInterstitialExpired() {
        Timber.d("Appodeal.onInterstitialExpired")
    }
}
