// Stand-in for the Google Mobile Ads SDK's AdSize (see MobileAds.kt). The anchored adaptive
// banner is the given width, in dp, by a height of about a sixth of it, between 50 and 90 dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 6).coerceIn(50, 90))
    }
}
