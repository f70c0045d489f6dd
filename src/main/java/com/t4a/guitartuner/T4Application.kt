/*
 * Sets up process-wide services once at startup: logging, vector resource support, a test-device
 * flag, the ads SDK and the Koin container that activities inject from. Ads initialization is
 * launched on an IO coroutine, so onCreate does not wait for it. Koin starts synchronously here,
 * so injections work by the time an activity is created.
 */
package com.t4a.guitartuner

import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.t4a.guitartuner.di.appModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import timber.log.Timber

class T4Application : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Planted first so that the startup log lines after it are recorded.
        Timber.plant(Timber.DebugTree())

        Timber.v("StartupTiming : T4Application onCreate()")

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Only the exact string "true" sets the flag; a missing setting returns null, which leaves
        // it false.
        isTestDevice = Settings.System.getString(
            contentResolver,
            "firebase.test.lab"
        ) == "true"

        // Launch a coroutine to initialize the Mobile Ads SDK
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@T4Application) {}
        }

        GlobalContext.startKoin {
            androidLogger()
            androidContext(this@T4Application)
            modules(appModules)
        }
    }

    companion object {
        /**
         * Written once in onCreate; any read before that sees false.
         */
        var isTestDevice: Boolean = false
        /**
         * With version 1.11.4 both checks are false.
         */
        val isBetaVersion = BuildConfig.VERSION_NAME.contains("beta")
        /**
         * Both flags are substring checks on the version name, so the word matching anywhere in
         * the name counts.
         */
        val isScreenshotVersion = BuildConfig.VERSION_NAME.contains("screenshot")
    }
}
