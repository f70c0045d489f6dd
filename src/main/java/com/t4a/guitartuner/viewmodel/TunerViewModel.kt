/*
 * Holds the tuner screen's state as LiveData. Each value is a private MutableLiveData, exposed
 * read-only and written through setter methods. Account status is the only input for the ads and
 * purchase flags. These are Transformations.map views that change with the status and, for most of
 * them, with whether FLAVOR_WITH_LOCKED_FEATURES contains "mandolin". Tapping a tuning head runs
 * onTuningHeadClicked, which turns off string detection, counts an interstitial while ads show,
 * then selects the string and target note. Sensitivity feeds two derived detection thresholds.
 * Setters that assign value must run on the main thread; post methods can run on any thread and
 * apply later.
 */
package com.t4a.guitartuner.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.tunings.Family
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.ui.TunerKeyButton
import com.t4a.guitartuner.utils.FLAVOR_WITH_LOCKED_FEATURES
import com.t4a.guitartuner.utils.AccountStatus

import java.util.HashMap

import timber.log.Timber

class TunerViewModel : ViewModel() {

    /**
     * Starts as UNKNOWN, which the maps below treat like FREE: ads are shown, purchases are
     * offered, and features stay locked when the "mandolin" check holds.
     */
    private val _accountStatus: MutableLiveData<AccountStatus> = MutableLiveData(AccountStatus.UNKNOWN)
    val accountStatus: LiveData<AccountStatus>
        get() = _accountStatus

    /**
     * Uses setValue, so call it on the main thread; the maps below recompute from the new status
     * for whichever of them have active observers.
     */
    fun setAccountStatus(value: AccountStatus)
    {
        Timber.d("DebugAccountStatus : setAccountStatus(${value})")

        _accountStatus.value  = value
    }

    private val _showAds = MutableLiveData<Boolean>()
    /**
     * The mapped value is computed only while showAds has an active observer; read while
     * unobserved, it stays null. Each when covers every AccountStatus without an else, so a new
     * status constant must be placed in all five maps.
     */
    val showAds: LiveData<Boolean> = Transformations.map(_accountStatus) { status ->
        val showsAds: Boolean = when (status)
        {
            AccountStatus.FREE,
            AccountStatus.EARLY_ADOPTER,
            AccountStatus.UNKNOWN -> {
                true
            }
            AccountStatus.NO_ADS,
            AccountStatus.TRIAL,
            AccountStatus.PREMIUM,
            AccountStatus.EARLY_BUYER -> {
                false
            }
        }
        Timber.d("DebugAccountStatus : showsAds map : ${_accountStatus.value} -> ${showsAds}")
        showsAds
    }

    /**
     * When the "mandolin" check fails, every status unlocks; otherwise only EARLY_ADOPTER, TRIAL,
     * PREMIUM and EARLY_BUYER do.
     */
    val unlockFeatures: LiveData<Boolean> = Transformations.map(_accountStatus) { status ->
        val unlockFeatures: Boolean =
        if (FLAVOR_WITH_LOCKED_FEATURES.contains("mandolin")) {
            when (status) {
                AccountStatus.EARLY_ADOPTER,
                AccountStatus.TRIAL,
                AccountStatus.PREMIUM,
                AccountStatus.EARLY_BUYER -> {
                    true
                }
                AccountStatus.FREE,
                AccountStatus.NO_ADS,
                AccountStatus.UNKNOWN -> {
                    false
                }
            }
        } else {
            true
        }

        Timber.d("DebugAccountStatus : unlockFeatures map : ${_accountStatus.value} -> ${unlockFeatures}")
        unlockFeatures
    }

    /**
     * EARLY_BUYER and PREMIUM block purchase in both branches. NO_ADS is the one status whose
     * result depends on the check: it can still purchase when "mandolin" is found, and cannot
     * otherwise.
     */
    val canPurchase: LiveData<Boolean> = Transformations.map(_accountStatus) { status ->
        var canPurchase = false
        if (FLAVOR_WITH_LOCKED_FEATURES.contains("mandolin")) {
            canPurchase = when (status) {
                AccountStatus.EARLY_BUYER,
                AccountStatus.PREMIUM -> {
                    false
                }
                AccountStatus.FREE,
                AccountStatus.EARLY_ADOPTER,
                AccountStatus.NO_ADS,
                AccountStatus.TRIAL,
                AccountStatus.UNKNOWN
                -> {
                    true
                }
            }
        } else {
            canPurchase = when (status) {
                AccountStatus.EARLY_BUYER,
                AccountStatus.PREMIUM,
                AccountStatus.NO_ADS -> {
                    false
                }
                AccountStatus.FREE,
                AccountStatus.TRIAL,
                AccountStatus.EARLY_ADOPTER,
                AccountStatus.UNKNOWN
                -> {
                    true
                }
            }

        }
        Timber.d("DebugAccountStatus : canPurchase map -> ${canPurchase}")

        canPurchase
    }
    /**
     * False for every status when the "mandolin" check fails; otherwise true only for FREE, TRIAL
     * and UNKNOWN. Its log line reuses the canPurchase label.
     */
    val canPurchasePremium: LiveData<Boolean> = Transformations.map(_accountStatus) { status ->
        var canPurchasePremium = false
        if (FLAVOR_WITH_LOCKED_FEATURES.contains("mandolin")) {
            canPurchasePremium = when (status) {
                AccountStatus.EARLY_BUYER,
                AccountStatus.PREMIUM,
                AccountStatus.EARLY_ADOPTER,
                AccountStatus.NO_ADS-> {
                    false
                }
                AccountStatus.FREE,
                AccountStatus.TRIAL,
                AccountStatus.UNKNOWN
                -> {
                    true
                }
            }
        } else {
            canPurchasePremium = false

        }
        Timber.d("DebugAccountStatus : canPurchase map -> ${canPurchasePremium}")

        canPurchasePremium
    }

    /**
     * Same shape as canPurchasePremium, except NO_ADS is also offered it, so with the check
     * holding it is true for FREE, TRIAL, UNKNOWN and NO_ADS.
     */
    val canPurchaseUpgrade: LiveData<Boolean> = Transformations.map(_accountStatus) { status ->
        var canPurchaseUpgrade = false
        if (FLAVOR_WITH_LOCKED_FEATURES.contains("mandolin")) {
            canPurchaseUpgrade = when (status) {
                AccountStatus.EARLY_BUYER,
                AccountStatus.PREMIUM,
                AccountStatus.EARLY_ADOPTER -> {
                    false
                }
                AccountStatus.FREE,
                AccountStatus.TRIAL,
                AccountStatus.UNKNOWN,
                AccountStatus.NO_ADS
                -> {
                    true
                }
            }
        } else {
            canPurchaseUpgrade = false

        }
        Timber.d("DebugAccountStatus : canPurchase map -> ${canPurchaseUpgrade}")

        canPurchaseUpgrade
    }

    private val _unlockFeatures = MutableLiveData<Boolean>()
    private val _showAdditionalInfo = MutableLiveData<Boolean>(false)
    private val _stringDetectionEnabled = MutableLiveData<Boolean>(false)
    private val _chromaticModeEnabled = MutableLiveData<Boolean>(false)
    private val _leftHandedModeEnabled = MutableLiveData<Boolean>(false)
    private val _showStringDetectionPopup = MutableLiveData<Boolean>()
    private val _selectedString = MutableLiveData<Int>()
    /**
     * The default of 50 gives probabilityThreshold 0.99 - 50/500 = 0.89 and silenceThreshold 0.01
     * - 50/10000 = 0.005 through the maps at the end.
     */
    private val _sensitivity = MutableLiveData<Int>(50)
    private val _displayedFamilyIndex = MutableLiveData<Int>(1)
    private val _selectedFamily = MutableLiveData<Family>()
    private val _selectedInstrument = MutableLiveData<Instrument>()
    private val _selectedTuning = MutableLiveData<Tuning>()
    private val _adsShown = MutableLiveData<Int>(0)
    private val _interstitialCounter = MutableLiveData<Int>(0)
    /**
     * Starts with no map at all, so readers of warningsShowed must handle a null value.
     */
    private val _warningsShowed = MutableLiveData<HashMap<String, Boolean>>()
    /**
     * Both notes start at A4, which keeps targetNote non-null for the !! read in updateTargets.
     */
    private val _targetNote = MutableLiveData<Note>(Note("A4"))
    private val _currentNote = MutableLiveData<Note>(Note("A4"))
    private val _frequency = MutableLiveData<Double>()
    private val _cents = MutableLiveData<Double>()

    val adsShown: LiveData<Int>
        get() = _adsShown

    val targetNote: LiveData<Note>
        get() = _targetNote

    val currentNote: LiveData<Note>
        get() = _currentNote

    val showAdditionalInfo: LiveData<Boolean>
        get() = _showAdditionalInfo

    val stringDetectionEnabled: LiveData<Boolean>
        get() = _stringDetectionEnabled

    val chromaticModeEnabled: LiveData<Boolean>
        get() = _chromaticModeEnabled

    val warningsShowed: LiveData<HashMap<String, Boolean>>
        get() = _warningsShowed

    val displayedFamilyIndex: LiveData<Int>
        get() = _displayedFamilyIndex

    val interstitialCounter: LiveData<Int>
        get() = _interstitialCounter

    val leftHandedModeEnabled: LiveData<Boolean>
        get() = _leftHandedModeEnabled

    val selectedString: LiveData<Int>
        get() = _selectedString

    /**
     * postValue lets another thread select a string. The change reaches observers later on the
     * main thread, so it can overwrite a setSelectedString made in between.
     */
    fun postSelectedString(string: Int) {
        _selectedString.postValue(string)
    }

    val frequency: LiveData<Double>
        get()  = _frequency
    val cents: LiveData<Double>
        get()  = _cents

    val showStringDetectionPopup: LiveData<Boolean>
        get() = _showStringDetectionPopup

    val sensitivity: LiveData<Int>
        get() = _sensitivity


    val selectedFamily: LiveData<Family>
        get() = _selectedFamily

    fun setSelectedFamily(value: Family)
    {
        _selectedFamily.value = value
    }

    val selectedInstrument: LiveData<Instrument>
        get() = _selectedInstrument

    fun setSelectedInstrument(value: Instrument)
    {
        _selectedInstrument.value = value
    }

    val selectedTuning: LiveData<Tuning>
        get() = _selectedTuning

    fun setSelectedTuning(value: Tuning)
    {
        _selectedTuning.value = value
    }

    /**
     * Sets the flag and clears it at once. Active observers receive the flag and then null, and an
     * observer attaching later sees null rather than an old popup request, so observers must
     * ignore null.
     */
    fun showStringDetectionPopup(enabled: Boolean) {
        _showStringDetectionPopup.value = enabled
        _showStringDetectionPopup.value = null
    }

    /**
     * A null count becomes 0 rather than 1; because the count starts at 0, the first call yields
     * 1.
     */
    fun incrementAdsShown()
    {
        // must be run on the main thread to work properly
        _adsShown.value = _adsShown.value?.plus(1) ?: 0
    }

    /**
     * Posted, so it may be called off the main thread; the reset lands only when the main thread
     * runs it, after any increments already made there.
     */
    fun resetAdsShown()
    {
        _adsShown.postValue(0)
    }

    fun incrementInterstitialCounter()
    {
        Timber.d("DebugInterstitial : incrementInterstitialCounter()")
        // Same null-to-0 rule as incrementAdsShown; this count only rises here and returns to 0
        // through resetInterstitialCounter.
        _interstitialCounter.value = _interstitialCounter.value?.plus(1) ?: 0
    }

    fun resetInterstitialCounter()
    {
        _interstitialCounter.value = 0
    }

   fun setTargetNote(n:Note)
    {
       _targetNote.value = n
   }
    /**
     * Builds a Note from its name, in the same way as the A4 defaults.
     */
    fun setTargetNote(n:String)
    {
        _targetNote.value =Note(n)
    }


fun setCurrentNote(n:Note)
{
    _currentNote.value = n
}

    /**
     * Drops the note unless string detection or chromatic mode is on. Both flags start false, so
     * nothing is posted until one is enabled.
     */
    fun postCurrentNote(n:Note)
    {
        if(stringDetectionEnabled.value==true || chromaticModeEnabled.value==true)_currentNote.postValue(n)
    }

    fun setChromaticModeEnabled(m:Boolean)
    {
        _chromaticModeEnabled.value = m
    }

    fun setCurrentNote(n:String)
    {
        _currentNote.value =Note(n)
    }


    fun setSensitivity(s: Int)
    {
        _sensitivity.value = s
    }

    fun setLeftHandedMode(l: Boolean)
    {
        _leftHandedModeEnabled.value = l
    }

    /**
     * Writes only on a change, so observers are not notified again with the same value.
     */
    fun setStringDetection(enabled: Boolean)
    {
        if (_stringDetectionEnabled.value!= enabled){_stringDetectionEnabled.value = enabled}

    }


    fun toggleStringDetection()
    {

        // A null flag becomes false rather than true. The popup then reports the new state, so
        // turning detection on sends a true popup event.
        _stringDetectionEnabled.value = _stringDetectionEnabled.value?.not() ?: false
        showStringDetectionPopup(_stringDetectionEnabled.value!!)
    }


    fun setAdditionalInfo(enabled: Boolean)
    {
        _showAdditionalInfo.value = enabled
    }



    /**
     * Switches string detection off first, sending a false popup event. It then counts an
     * interstitial only if showAds currently reads true, which requires showAds to be observed.
     * Finally it resets the tapped button's animation and makes its string number and note the
     * selection.
     */
    fun  onTuningHeadClicked(button: TunerKeyButton) {
        if (_stringDetectionEnabled.value == true) {
            showStringDetectionPopup(false)
            setStringDetection(false)
        }
        Timber.d("DebugInterstitial : showAds value : ${showAds.value}, accountStatus: ${_accountStatus.value}")
        if ((showAds.value) == true) {
            incrementInterstitialCounter()
        }
        button.resetAnimation()
        setSelectedString(button.stringNumber)
        setTargetNote(button.note)
    }




    /**
     * Like setCents below, this uses setValue and must run on the main thread, unlike the posting
     * methods.
     */
    fun setFrequency(f:Double)
    {
        _frequency.value = f
    }

    fun setCents(c:Double)
    {
        _cents.value = c
    }


    fun setSelectedString(string: Int) {
        _selectedString.value = string
    }
    /**
     *
     * auto adaptation of thresholds related to sensotivity
     *
     */
    val probabilityThreshold = Transformations.map(_sensitivity,{input:Int -> 0.99f - (input.toFloat() /500)  })
    /**
     * Both thresholds fall linearly as sensitivity rises: 0 gives 0.99 and 0.01, 100 gives 0.79
     * and 0.0, and any sensitivity above 100 drives silenceThreshold below zero. Like the other
     * maps, they update only while observed.
     */
    val silenceThreshold = Transformations.map(_sensitivity,{input:Int -> 0.01f - (input.toFloat()/10000)  })

    /**
     * With no argument, it writes the current target note back and notifies observers again with
     * the same note; with a note, it behaves like setTargetNote.
     */
    fun updateTargets(note: Note? = null) {
        if (note == null) {
            setTargetNote(targetNote.value!!)
        }else
        {
            setTargetNote(note)
        }
    }


}
