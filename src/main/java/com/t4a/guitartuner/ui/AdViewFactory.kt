/*
 * Builds a banner ad view for a given context, sized as an anchored adaptive banner for the
 * current orientation at the width passed to the constructor, and starts loading an ad at once.
 */
package com.t4a.guitartuner.ui

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.t4a.guitartuner.BuildConfig

class AdViewFactory(
    private val deviceCurrentWidth: Int
) : (Context) -> AdView {
    /**
     * Each call creates a new view and sends a new ad request, so callers should invoke it only
     * when a fresh banner is wanted.
     */
    override fun invoke(context: Context): AdView {
        val adView = AdView(context)
        adView.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                deviceCurrentWidth
            )
        )
        adView.adUnitId = BuildConfig.BANNER_ID
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }
}
