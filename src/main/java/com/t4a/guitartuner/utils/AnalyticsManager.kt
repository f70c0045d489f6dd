/*
 * Reads the user's consent preferences once, starts the analytics and crash-reporting SDK on API
 * 21 and later if it is not yet configured, and switches each part on or off to match those
 * preferences. One instance lives in the companion object and is built from the first context
 * given to getInstance. trackEvent sends only on API 21 and later.
 */
package com.t4a.guitartuner.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.t4a.guitartuner.T4Application
import com.t4a.guitartuner.models.TuningProvider
import timber.log.Timber

class AnalyticsManager(val context: Context) {

    private var prefs: Preferences? = null
    private var crashReportsEnabled = false
    private var analyticsEnabled = false

    init {
        prefs = Preferences.getInstance(context)

        // These flags are copied only here, so later preference changes are not seen by this
        // instance; logTuning reads analyticsEnabled.
        crashReportsEnabled = prefs!!.isGdprCrashReports
        analyticsEnabled = prefs!!.isGdprAnalytics

        // Below API 21 nothing is started or enabled, and only the user-property calls below run.
        if(Build.VERSION.SDK_INT >=21) {
            // The isConfigured check keeps the SDK from being started twice in the same process.
            if (!AppCenter.isConfigured()) {
                AppCenter.start(
                    context.applicationContext as T4Application, "<APP_CENTER_SECRET>",
                    Analytics::class.java, Crashes::class.java
                )
            }
            // The enabled state follows the current preferences each time an instance is built,
            // even when the SDK was already started.
            Analytics.setEnabled(prefs!!.isGdprAnalytics)
            Crashes.setEnabled(prefs!!.isGdprCrashReports)
        }

        // Initializing user properties
        setUserProperty("up_language", prefs!!.language)
        setUserProperty("up_sensitivity", prefs!!.sensitivity.toString())
        setUserProperty("up_reference_tuning", prefs!!.referenceTuning.toString())
        setUserProperty("up_left_handed", if (prefs!!.isLeftHandedMode) "true" else "false")
        setUserProperty("up_additional_info", if (prefs!!.isAdditionalInfo) "true" else "false")
        setUserProperty("up_string_detection", if (prefs!!.isAutoTuning) "true" else "false")
        setUserProperty("up_probably_use_adblock", if (prefs!!.isPresumablyUsingAdblock) "true" else "false")
    }

    fun trackEvent() {
        Timber.d("Tracking AppCenter Event")
        if(Build.VERSION.SDK_INT >=21)
            // The name carries the current time in milliseconds, so each call sends a different
            // event name.
            Analytics.trackEvent("My custom event : " + System.currentTimeMillis())

    }

    private fun setUserProperty(key: String, value: String) {
    }

    fun logTuning(chromatic: Boolean = false) {
        if (analyticsEnabled && !chromatic) {
            TuningProvider.getInstance(context)
            Bundle()
        }
    }

    fun logFavorite(instrument: String, tuning: String) {
    }

    fun logShowRateDialog(rate: Int, days: Int, launches: Int) {
    }

    companion object {

        private var instance: AnalyticsManager? = null

        /**
         * The instance is built lazily from the first context given, and later calls return it
         * whatever context they pass.
         */
        fun getInstance(context: Context): AnalyticsManager {
            if (instance == null)
                instance =
                    AnalyticsManager(context)
            return instance as AnalyticsManager
        }


    }
}
