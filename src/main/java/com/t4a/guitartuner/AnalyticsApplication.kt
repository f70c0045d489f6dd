/*
 * Application entry point that enables AppCompat's vector-drawable support for resources before
 * any activity starts.
 */
package com.t4a.guitartuner

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

class AnalyticsApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
