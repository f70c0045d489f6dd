// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves. It plays a device in a region where consent is not required: every request is
// answered with success on the main thread, the status becomes NOT_REQUIRED, and the form on
// offer (the privacy options) is a blank one that is dismissed as soon as it shows.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = StandInConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener
    ) {
        mainHandler.post { onSuccess.onConsentFormLoadSuccess(StandInConsentForm) }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }

    internal val mainHandler = Handler(Looper.getMainLooper())
}

private class StandInConsentInformation : ConsentInformation {
    private var status = ConsentInformation.ConsentStatus.UNKNOWN

    override fun getConsentStatus() = status

    override fun isConsentFormAvailable() = true

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        UserMessagingPlatform.mainHandler.post {
            status = ConsentInformation.ConsentStatus.NOT_REQUIRED
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
}

private object StandInConsentForm : ConsentForm {
    override fun show(activity: Activity, onDismissed: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.mainHandler.post { onDismissed.onConsentFormDismissed(null) }
    }
}
