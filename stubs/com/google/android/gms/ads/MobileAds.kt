// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
// serves. Initialisation has nothing to set up and just completes.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete()
    }

    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete()
    }
}
