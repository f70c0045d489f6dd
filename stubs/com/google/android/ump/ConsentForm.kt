// Stand-in for the UMP SDK's ConsentForm (see UserMessagingPlatform.kt).
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
