// Stand-in for the UMP SDK's ConsentForm (see UserMessagingPlatform.kt); the stand-in never loads one.
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
