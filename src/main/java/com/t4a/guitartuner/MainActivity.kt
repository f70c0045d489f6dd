/*
 * Main screen whose onCreate runs the start-up sequence. It records the first launch and the
 * session count, decides a three-day grace period, restores the last family, instrument and tuning
 * into TunerViewModel, and handles the microphone permission. Once RECORD_AUDIO is granted,
 * detectMicConfiguration saves the first working sample rate to Preferences. The companion flag
 * isInGracePeriod outlives the activity and is settled before the rate-dialog check and
 * initializeAppodeal read it. Each resume shows the banner and re-queries purchases.
 */
package com.t4a.guitartuner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.appodeal.ads.Appodeal
import com.google.firebase.FirebaseApp
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.models.TuningProvider
import com.t4a.guitartuner.ui.dialogs.MultiRateDialog
import com.t4a.guitartuner.utils.Constants
import com.t4a.guitartuner.tunerengine.MicConfiguration
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.changeLocale
import com.t4a.guitartuner.utils.detectAdblocker
import com.t4a.guitartuner.viewmodel.TunerViewModel
import timber.log.Timber
import java.util.Locale

class MainActivity : AppCompatActivity() {

    private lateinit var tuningProvider: TuningProvider
    private lateinit var prefs: Preferences
    private val model: TunerViewModel by viewModels()

    companion object {
        @JvmStatic
        var isMicEnabled = false
        @JvmStatic
        var isMicValid = false
        @JvmStatic
        var isPreLaunch = isTestDevice
        @JvmStatic
        var showAds = true
        @JvmStatic
        var shouldShowRemoveAdsCTA = true
        // Starts true and is only cleared in onCreate after three days. Because it is static, it
        // stays false for the rest of the process.
        @JvmStatic
        var isInGracePeriod = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showAds = true

        setContentView(R.layout.activity_main)

        prefs = Preferences.getInstance(this)

        // This runs before the first-launch and UNKNOWN-migration writes below, so a status set
        // there reaches the model only on a later call.
        refreshAccountStatus()

        // Firebase is only initialised when the user consented to analytics
        if (prefs.isGdprAnalytics())
            FirebaseApp.initializeApp(this@MainActivity)

        if (prefs.getFirstLaunch()==0L) {
            prefs.setFirstLaunch(System.currentTimeMillis()/1000)
            prefs.setAccountStatus(AccountStatus.FREE)

            // This is for the initial set up
            val locale = Locale.getDefault()
            val currentLanguage = locale.language
                prefs.setLanguage(changeLocale(currentLanguage, this))
        } else {
            // This is for when we close the app and app was previously initialised
            changeLocale(prefs.getLanguage(), this)

            val currentTimestampInS = System.currentTimeMillis() / 1000
            // The grace period is 3*24*60*60 = 259200 seconds. For example, a first launch stored
            // 300000 seconds ago gives 300000 > 259200, so the grace period ends.
            if(currentTimestampInS - prefs.getFirstLaunch()>3*24*60*60)
                isInGracePeriod = false

            // The session number is read before incrementSessionNumber below, so only earlier
            // sessions count here, and at least five are needed.
            if (prefs.getShouldShowRateDialog() && !isInGracePeriod && (prefs.getSessionNumber()>=5)) {
                showRateUsDialog()
            }

            // Installs that already have a first launch but no account status are classed by
            // ad-free state: EARLY_BUYER if ad-free, otherwise EARLY_ADOPTER.
            if(prefs.getAccountStatus()==AccountStatus.UNKNOWN)
                prefs.setAccountStatus(
                    if (prefs.isAdFree())
                        AccountStatus.EARLY_BUYER
                    else
                        AccountStatus.EARLY_ADOPTER
                )
        }

        prefs.incrementSessionNumber()

        prefs.setPresumablyUsingAdblock(detectAdblocker())

        // Raises the stored value to at least 1217 and never lowers a larger one.
        if(prefs.getLastUpdate()<1217)
            prefs.setLastUpdate(1217)

        tuningProvider = TuningProvider.getInstance(this@MainActivity)

        // Order matters because each lookup reads the value set by the previous call. If any
        // stored index is out of range, the catch resets to the default instrument and repeats all
        // three lookups.
        try {
            Timber.d("LastTuningSelected : Getting ${prefs.getLastFamilySelected()} - ${prefs.getLastInstrumentSelected()} - ${prefs.getLastTuningSelected()}")
            model.setSelectedFamily(tuningProvider.getTuningCollection().tuningCollection[prefs.getLastFamilySelected()])
            model.setSelectedInstrument(
                model.selectedFamily.value!!.instruments[prefs.getLastInstrumentSelected()])
            model.setSelectedTuning(
                model.selectedInstrument.value!!.tunings[prefs.getLastTuningSelected()])
        } catch (e: IndexOutOfBoundsException) {
            prefs.setDefaultInstrument()

            model.setSelectedFamily(tuningProvider.getTuningCollection().tuningCollection[prefs.getLastFamilySelected()])
            model.setSelectedInstrument(
                model.selectedFamily.value!!.instruments[prefs.getLastInstrumentSelected()])
            model.setSelectedTuning(
                model.selectedInstrument.value!!.tunings[prefs.getLastTuningSelected()])
        }


        // Detection runs here only when permission is already granted. Otherwise it waits for the
        // reply to request 714 in onRequestPermissionsResult.
        isMicEnabled = ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        if (!isMicEnabled)
            // Request Microphone permission
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 714)
        else
            detectMicConfiguration()

        // Appodeal
        initializeAppodeal()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the banner is shown and purchases are re-queried each time the
        // screen returns.
        Appodeal.show(this, Appodeal.BANNER_VIEW)

        BillingRepository.getInstance(this).queryPurchases()
    }

    /**
     * Copies the stored account status into the view model unless it is UNKNOWN, in which case the
     * model keeps its value.
     */
    fun refreshAccountStatus() {
        if(prefs.getAccountStatus() != AccountStatus.UNKNOWN) {
            Timber.d("DebugAccount : model.setAccountStatus(${prefs.getAccountStatus()})")
            model.setAccountStatus(prefs.getAccountStatus())
        } else Timber.d("DebugAccount : model.setAccountStatus(${prefs.getAccountStatus()})")
    }

    private fun initializeAppodeal() {
        // Appodeal's location and storage permission checks are turned off when those permissions
        // are not granted.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            Appodeal.disableLocationPermissionCheck()
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            Appodeal.disableWriteExternalStoragePermissionCheck()
        Appodeal.set728x90Banners(true)
        // During the grace period only banners are initialised, and interstitials are added once
        // it has ended.
        if (isInGracePeriod) {
            Timber.d("Debug-Ads : We're in grace period")
            Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER_VIEW, prefs.isGdprPersonalizedAds())
        }
        else {
            Timber.d("Debug-Ads : We're not in grace period")
            Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER_VIEW or Appodeal.INTERSTITIAL, prefs.isGdprPersonalizedAds())
        }
    }

    private fun showRateUsDialog() {
        MultiRateDialog.Builder(this).build().show()
    }

    private fun detectMicConfiguration() {
        // Rates are tried in array order and the first valid one wins. If none is valid,
        // isMicValid and the stored rate and buffer size stay unchanged.
        for (sampleRate in Constants.SAMPLE_RATE_ARRAY) {
            val micConfiguration = MicConfiguration(sampleRate)

            if (micConfiguration.validConfiguration) {
                isMicValid = true

                // Store the first working configuration
                prefs.setSampleRate(sampleRate)
                prefs.setAudioBufferSize(micConfiguration.minAudioBufferSize)

                Timber.d("Debug-Mic: $sampleRate - ${micConfiguration.minAudioBufferSize}")
                break
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Detection reruns whenever the reply's first permission is RECORD_AUDIO, whatever
            // grant result is recorded in isMicEnabled.
            714 -> if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.RECORD_AUDIO) {
                //if audio record permission granted
                isMicEnabled = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                detectMicConfiguration()
            }
        }
    }
}
