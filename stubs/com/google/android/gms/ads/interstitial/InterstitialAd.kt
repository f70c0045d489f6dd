// Stand-in for the Google Mobile Ads SDK's interstitial (see MobileAds.kt): a blank ad that
// loads, shows and is dismissed at once, each step answered on the main thread.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        handler.post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            handler.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        }
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            handler.post { callback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
