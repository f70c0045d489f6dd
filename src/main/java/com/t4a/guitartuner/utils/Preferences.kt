/*
 * Keeps the app's settings in a private SharedPreferences file named "preferences" and mirrors
 * most of them in fields, so getters read memory instead of storage. One instance is built through
 * getInstance, and its init block loads every value with a default. When the default shared
 * preferences still hold "prefFirstStart", init copies the legacy values over through the setters
 * and then clears that legacy store. Setters update the field first and then persist with apply,
 * most of them through one shared companion editor, while noteLanguage, the subscription status
 * and the price properties write through the save helpers. Subscription status and prices have no
 * field and are read from storage on every access.
 */
package com.t4a.guitartuner.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.SortedSet
import timber.log.Timber

/**
 * Singleton access to the application's preferences stored in SharedPreferences.
 */
class Preferences private constructor(context: Context) {
    /**
     * Same file name as the companion preferences assigned in init; Android returns one shared
     * instance per name within a process, so both references see the same data.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(Companion.PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Held in seconds: getNumberOfDaysSinceFirstInstall divides the current milliseconds by 1000
     * before subtracting this value.
     */
    private var firstLaunchLocal: Long
    private var gdprCompletedVersion = 0
    private var gdprAnalytics = false
    private var gdprCrashReports = false
    private var gdprPersonalizedAds = false
    private var autoTuning: Boolean
    private var presumablyUsingAdblock: Boolean = false
    private var leftHandedMode: Boolean
    private var chromaticMode: Boolean
    private var additionalInfo: Boolean
    private var showRateDialog: Boolean
    private var adFree: Boolean
    private var languageLocal: String
    /**
     * The 0 never lasts, because init assigns sampleRate through its setter.
     */
    private var sampleRateLocal: Int = 0
    private var audioBufferSizeLocal: Int
    private var bufferOverlapLocal: Int
    private var sensitivityLocal: Int
    /**
     * Only setPitchStandard changes it, and that call also persists it under "pitchStandard".
     */
    var referenceTuning: Int = 0
        private set
    private var sessionNumberLocal: Int = 0
    /**
     * The initializer 2 is overwritten in init by the stored value, or by -1 when nothing is
     * stored.
     */
    private var lastFamilySelectedLocal: Int = 2
    private var lastInstrumentSelectedLocal: Int
    private var lastTuningSelectedLocal: Int

    //Note Language
    var noteLanguage: String = "Standard"
        set(value) {
            // The declared default "Standard" goes straight into the backing field without this
            // setter, so the first write happens when init assigns the loaded value.
            field = value
            save(Companion.PREF_NOTE_LANGUAGE, value)
        }

    //Favorite tags
    val favorites: SortedSet<String>
    /**
     * Overwritten in init with the stored value, 0 when absent.
     */
    private var lastUpdateLocal: Int = 0

    init {

        //get all preferences
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // All field-backed setters share this editor, including those called later in init, so it
        // must be set before the sampleRate assignment below first uses it.
        editor = preferences.edit()

        val preferencesDefault =
            PreferenceManager.getDefaultSharedPreferences(context)
        // True while the legacy default preferences still carry "prefFirstStart"; it gates the
        // copy block at the end of init.
        val migrationDone = preferencesDefault.contains("prefFirstStart")

        // Installs that still carry the legacy "firstStart" key are dated to 01/01/2018
        firstLaunchLocal = when {
            // A "firstStart" key in the new file wins over any stored "firstLaunch" and pins the
            // value to ONE_JAN_2018; otherwise an absent key gives 0.
            preferences.contains(Companion.PREF_FIRST_START) -> ONE_JAN_2018
            else -> preferences.getLong(Companion.PREF_FIRST_LAUNCH, 0)
        }
        gdprCompletedVersion = preferences.getInt(Companion.PREF_GDPR_COMPLETED_VERSION, 0)
        gdprAnalytics = preferences.getBoolean(Companion.PREF_GDPR_ANALYTICS, false)
        gdprCrashReports = preferences.getBoolean(Companion.PREF_GDPR_CRASH_REPORTS, false)
        gdprPersonalizedAds = preferences.getBoolean(Companion.PREF_GDPR_PERSONALIZED_ADS, false)
        autoTuning = preferences.getBoolean(Companion.PREF_AUTO_TUNING, true)
        additionalInfo = preferences.getBoolean(
            Companion.PREF_ADDITIONAL_INFO,
            false
        )
        leftHandedMode = preferences.getBoolean(Companion.PREF_LEFT_HANDED_MODE, false)
        // This goes through the sampleRate setter, so the value, 44100 when absent, is written
        // back at once.
        sampleRate = preferences.getInt(Companion.PREF_SAMPLE_RATE, 44100)
        audioBufferSizeLocal = preferences.getInt(Companion.PREF_AUDIO_BUFFER_SIZE, 1024)
        // The division is on Ints, so it truncates before toFloat and round change nothing: 1024
        // gives 512, and 1025 gives 512 too.
        bufferOverlapLocal =
            preferences.getInt(Companion.PREF_BUFFER_OVERLAP, Math.round((audioBufferSizeLocal / 2).toFloat()))
        sensitivityLocal = preferences.getInt(Companion.PREF_SENSITIVITY, 50)
        referenceTuning = preferences.getInt(Companion.PREF_TUNING, 440)
        sessionNumberLocal = preferences.getInt(Companion.PREF_SESSION_NUMBER, 0)
        // The fallback here is -1, while the legacy copy below falls back to 2.
        lastFamilySelectedLocal = preferences.getInt(Companion.PREF_LAST_FAMILY_SELECTED, -1)

        lastInstrumentSelectedLocal = preferences.getInt(
            Companion.PREF_LAST_INSTRUMENT_SELECTED,
            -1
        )
        lastTuningSelectedLocal = preferences.getInt(Companion.PREF_LAST_TUNING_SELECTED, -1)
        chromaticMode = preferences.getBoolean(Companion.PREF_CHROMATIC_MODE, false)
        showRateDialog = preferences.getBoolean(Companion.PREF_SHOW_RATE_DIALOG, true)
        adFree = preferences.getBoolean(Companion.PREF_AD_FREE, false)
        presumablyUsingAdblock = preferences.getBoolean(Companion.PREF_PRESUMABLY_USING_ADBLOCK, false)
        // toString() only turns the nullable platform result into a String; an absent key yields
        // the "en" default.
        languageLocal = preferences.getString(Companion.PREF_LANGUAGE, "en").toString()

        // Assigning through the setter writes the loaded value, or "Standard", back through save.
        noteLanguage = preferences.getString(Companion.PREF_NOTE_LANGUAGE, "Standard").toString()

        val stringSet: MutableSet<String> = preferences.getStringSet(
            Companion.PREF_FAVORITES, HashSet()
        )!!
        // A sorted copy, so addFavorite's later add and remove change this set, not the one
        // getStringSet returned, and addFavorite writes it back whole.
        favorites = stringSet.toSortedSet()

        lastUpdateLocal = preferences.getInt(Companion.PREF_LAST_UPDATE, 0)

        // Move values from the legacy default preferences, then clear them
        if (migrationDone) {
            // Legacy installs get the same fixed ONE_JAN_2018 value as the "firstStart" case
            // above.
            firstLaunchLocal = ONE_JAN_2018
            // Each assignment runs a setter, so the legacy value replaces what was just loaded and
            // is stored in the "preferences" file.
            isAutoTuning = preferencesDefault.getBoolean("prefAutoTuning", true)
            isAdditionalInfo = preferencesDefault.getBoolean("prefAdditionalInfo", false)
            sensitivity = preferencesDefault.getInt("prefSensitivity", 50)
            setPitchStandard(preferencesDefault.getInt("prefTuning", 440))
            sessionNumber = preferencesDefault.getInt("sessionNumber", 0)
            // The fallbacks differ from the new store: family 2 instead of -1, and instrument and
            // tuning 0 instead of -1.
            lastFamilySelected = preferencesDefault.getInt("lastFamilySelected", 2)
            lastInstrumentSelected = preferencesDefault.getInt("lastInstrumentSelected", 0)
            lastTuningSelected = preferencesDefault.getInt("lastTuningSelected", 0)
            isChromaticMode = preferencesDefault.getBoolean("chromaticMode", false)
            shouldShowRateDialog = preferencesDefault.getBoolean("showRateDialog", true)
            isAdFree = preferencesDefault.getBoolean("isAdFree", false)
            language = preferencesDefault.getString("language", "en").toString()
            // Clearing also removes "prefFirstStart", so migrationDone is false on the next
            // construction and the copy runs only once.
            preferencesDefault.edit().clear().apply()
        }   

    }


    /**
     * Each save overload opens a fresh editor on prefs and applies a single key, independent of
     * the shared companion editor.
     */
    private fun save(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    private fun save(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    private fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    private fun save(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    private fun save(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    //Subscription 
    var accountStatus: AccountStatus
        get() {
            // The elvis covers a null from getString, falling back to UNKNOWN's text as an absent
            // key does.
            val accountStatusString = prefs.getString(Companion.PREF_ACCOUNT_TYPE, AccountStatus.UNKNOWN.toString())
                ?: AccountStatus.UNKNOWN.toString()
            // valueOf needs the stored text to match a constant name exactly; the setter stores
            // name, which round-trips.
            return AccountStatus.valueOf(accountStatusString)
        }
        set(accountStatus) {
            save(Companion.PREF_ACCOUNT_TYPE, accountStatus.name)
            Timber.d("BillingClientDebug : Account type is set to " + accountStatus.name)
        }

    var priceLocalizedNoAds: String 
        get() {
            val priceLocalizedNoAds = prefs.getString(Companion.PREF_PRICE_LOCALIZED_NO_ADS, "N/A")
            // "N/A" both when the key is absent and when getString gives null; the other price
            // getters follow the same pattern.
            return priceLocalizedNoAds ?: "N/A"
        } 
        set(priceLocalizedNoAds) {
            // The private key holds the same string as the public PRICE_LOCALIZED_NO_ADS constant,
            // so either name addresses this entry.
            save(PREF_PRICE_LOCALIZED_NO_ADS, priceLocalizedNoAds)
        }

    var priceLocalizedPremium: String 
        get() {
            val priceLocalizedPremium = prefs.getString(Companion.PREF_PRICE_LOCALIZED_PREMIUM, "N/A")
            return priceLocalizedPremium ?: "N/A"
        } 
        set(priceLocalizedPremium) {
            save(PREF_PRICE_LOCALIZED_PREMIUM, priceLocalizedPremium)
        }

    var priceLocalizedUpgrade: String 
        get() {
            val priceLocalizedUpgrade = prefs.getString(Companion.PREF_PRICE_LOCALIZED_UPGRADE, "N/A")
            return priceLocalizedUpgrade ?: "N/A"
        } 
        set(priceLocalizedUpgrade) {
             save(PREF_PRICE_LOCALIZED_UPGRADE, priceLocalizedUpgrade)
        }
    
    //FirstLaunch
    var firstLaunch: Long
        get() = firstLaunchLocal
        set(timestamp) {
            firstLaunchLocal = timestamp
            // Expects seconds, to match the day count in getNumberOfDaysSinceFirstInstall.
            editor.putLong(Companion.PREF_FIRST_LAUNCH, firstLaunchLocal)
                .apply()
        }

    //PresumablyUsingAdblock
    var isPresumablyUsingAdblock: Boolean
        get() = presumablyUsingAdblock
        set(adblock) {
            presumablyUsingAdblock = adblock
            editor.putBoolean(Companion.PREF_PRESUMABLY_USING_ADBLOCK, adblock)
                .apply()
        }

    //AutoTuning
    var isAutoTuning: Boolean
        get() = autoTuning
        set(autoTuning) {
            this.autoTuning = autoTuning

            editor.putBoolean(Companion.PREF_AUTO_TUNING, autoTuning)
                .apply()
        }

    //AdditionalInfo
    var isAdditionalInfo: Boolean
        get() = additionalInfo
        set(additionalInfo) {
            this.additionalInfo = additionalInfo
            editor.putBoolean(Companion.PREF_ADDITIONAL_INFO, additionalInfo)
                .apply()
        }

    //LeftHandedMode
    var isLeftHandedMode: Boolean
        get() = leftHandedMode
        set(value) {
            leftHandedMode = value
            editor.putBoolean(Companion.PREF_LEFT_HANDED_MODE, leftHandedMode)
                .apply()
        }

    //ChromaticMode
    var isChromaticMode: Boolean
        get() = chromaticMode
        set(chromaticMode) {
            this.chromaticMode = chromaticMode
            editor.putBoolean(Companion.PREF_CHROMATIC_MODE, chromaticMode)
                .apply()
        }

    //ShowRateDialog
    var shouldShowRateDialog: Boolean
        get() = showRateDialog
        set(showRateDialog) {
            this.showRateDialog = showRateDialog
            editor.putBoolean(Companion.PREF_SHOW_RATE_DIALOG, showRateDialog)
                .apply()
        }

    //AdFree
    var isAdFree: Boolean
        get() = adFree
        set(value) {
            adFree = value
            editor.putBoolean(Companion.PREF_AD_FREE, adFree)
                .apply()
        }

    //GdprPersonalizedAds
    var isGdprPersonalizedAds: Boolean
        get() = gdprPersonalizedAds
        set(gdprPersonalizedAds) {
            this.gdprPersonalizedAds = gdprPersonalizedAds
            // Persists the field just assigned, which equals the parameter.
            editor.putBoolean(Companion.PREF_GDPR_PERSONALIZED_ADS, this.gdprPersonalizedAds)
                .apply()
        }

    //GdprAnalytics
    var isGdprAnalytics: Boolean
        get() = gdprAnalytics
        set(gdprAnalytics) {
            this.gdprAnalytics = gdprAnalytics
            editor.putBoolean(Companion.PREF_GDPR_ANALYTICS, this.gdprAnalytics)
                .apply()
        }

    //GdprCrashReports
    var isGdprCrashReports: Boolean
        get() = gdprCrashReports
        set(gdprCrashReports) {
            this.gdprCrashReports = gdprCrashReports
            editor.putBoolean(Companion.PREF_GDPR_CRASH_REPORTS, this.gdprCrashReports)
                .apply()
        }

    //SampleRate
    var sampleRate: Int
        get() = sampleRateLocal
        set(value) {
            sampleRateLocal = value
            // Also reached from init, which relies on editor already being set.
            editor.putInt(Companion.PREF_SAMPLE_RATE, value)
                .apply()
        }

    /**
     * The three setters each apply separately, setting family 5, instrument 2 and tuning 0.
     */
    fun setDefaultInstrument() {
        this.lastFamilySelected = 5
        this.lastInstrumentSelected = 2
        this.lastTuningSelected = 0
    }

    /**
     * Toggles the tag: with favorites {"a"}, addFavorite("a") finds the add fails, removes "a" and
     * returns false, while addFavorite("b") adds it and returns true.
     */
    fun addFavorite(tag: String): Boolean {
        val added = favorites.add(tag)
        if(!added) {
            favorites.remove(tag)
        }
        // The whole set is written on both paths.
        editor.putStringSet(Companion.PREF_FAVORITES, favorites)
            .apply()
        return added
    }

    //LastUpdate
    var lastUpdate: Int
        get() = lastUpdateLocal
        set(versionCode) {
            this.lastUpdateLocal = versionCode
            editor.putInt(Companion.PREF_LAST_UPDATE, lastUpdateLocal)
                .apply()
        }

    var audioBufferSize: Int
        get() = audioBufferSizeLocal
        set(audioBufferSize) {
            this.audioBufferSizeLocal = audioBufferSize
            // Setting the size also rewrites the overlap to half of it, using Int division: 2048
            // gives 1024. The overlap is persisted before the size.
            this.bufferOverlap = Math.round((audioBufferSize / 2).toFloat())
            editor.putInt(Companion.PREF_AUDIO_BUFFER_SIZE, audioBufferSize)
                .apply()
        }

    /**
     * Private, so a new overlap comes only from audioBufferSize or from the value loaded in init.
     */
    private var bufferOverlap: Int
        get() = bufferOverlapLocal
        set(bufferOverlap) {
            this.bufferOverlapLocal = bufferOverlap
            editor.putInt(Companion.PREF_BUFFER_OVERLAP, bufferOverlap)
                .apply()
        }

    var sensitivity: Int
        get() = sensitivityLocal
        set(sensitivity) {
            Timber.d("TrackPrefs : setSensitivity $sensitivity called")
            this.sensitivityLocal = sensitivity
            editor.putInt(Companion.PREF_SENSITIVITY, sensitivity)
                .apply()
        }

    /**
     * Updates referenceTuning in memory and persists the same number.
     */
    fun setPitchStandard(pitchStandard: Int) {
        this.referenceTuning = pitchStandard
        editor.putInt(Companion.PREF_TUNING, pitchStandard)
            .apply()
    }

    var sessionNumber: Int
        get() = sessionNumberLocal
        /**
         * The private setter is used only by the legacy copy in init; other code goes through
         * resetSessionNumber or incrementSessionNumber.
         */
        private set(sessionNumber) {
            this.sessionNumberLocal = sessionNumber
            editor.putInt(Companion.PREF_SESSION_NUMBER, sessionNumber)
                .apply()
        }

    fun resetSessionNumber() {
        // Writes the field directly and then persists it; the effect matches the private setter.
        this.sessionNumberLocal = 0
        editor.putInt(Companion.PREF_SESSION_NUMBER, sessionNumberLocal)
            .apply()
    }

    fun incrementSessionNumber() {
        // No upper bound: past Int.MAX_VALUE the += wraps to a negative number.
        this.sessionNumberLocal += 1
        editor.putInt(Companion.PREF_SESSION_NUMBER, sessionNumberLocal)
            .apply()
    }

    var lastFamilySelected: Int
        get() = lastFamilySelectedLocal
        set(lastFamilySelected) {
            this.lastFamilySelectedLocal = lastFamilySelected
            editor.putInt(Companion.PREF_LAST_FAMILY_SELECTED, lastFamilySelected)
                .apply()
        }

    var lastInstrumentSelected: Int
        get() = lastInstrumentSelectedLocal
        set(lastInstrumentSelected) {
            this.lastInstrumentSelectedLocal = lastInstrumentSelected
            editor.putInt(Companion.PREF_LAST_INSTRUMENT_SELECTED, lastInstrumentSelected)
                .apply()
        }

    var lastTuningSelected: Int
        get() = lastTuningSelectedLocal
        set(lastTuningSelected) {
            this.lastTuningSelectedLocal = lastTuningSelected
            editor.putInt(Companion.PREF_LAST_TUNING_SELECTED, lastTuningSelected)
                .apply()
        }

    var language: String
        get() = languageLocal
        set(l) {
            languageLocal = l
            editor.putString(Companion.PREF_LANGUAGE, languageLocal)
                .apply()
        }

    /**
     * Returns the version loaded in init or last passed to setGdprCompleted, 0 when none was
     * stored.
     */
    fun gdprCompletedVersion(): Int {
        return gdprCompletedVersion
    }

    fun setGdprCompleted(gdprCompleted: Int) {
        this.gdprCompletedVersion = gdprCompleted
        editor.putInt(Companion.PREF_GDPR_COMPLETED_VERSION, gdprCompletedVersion)
            .apply()
    }

    /**
     * The keys match the stored preference names; any other key counts as consent and returns
     * true.
     */
    fun getGdprConsent(key: String): Boolean {
        return when (key) {
            "gdprAnalytics" -> gdprAnalytics
            "gdprCrashReports" -> gdprCrashReports
            "gdprPersonalizedAds" -> gdprPersonalizedAds
            else -> true
        }
    }

    /**
     * An unknown key is ignored and nothing is persisted.
     */
    fun setGdprConsent(key: String, value: Boolean) {
        when (key) {
            "gdprAnalytics" -> isGdprAnalytics = value
            "gdprCrashReports" -> isGdprCrashReports = value
            "gdprPersonalizedAds" -> isGdprPersonalizedAds = value
        }
    }

    /**
     * Integer division truncates: 172800 seconds since firstLaunch gives 2 days and 172799 gives
     * 1. With firstLaunch still 0 it counts days since the epoch.
     */
    fun getNumberOfDaysSinceFirstInstall() : Int {
        // firstLaunch is stored in seconds
        return ((System.currentTimeMillis()/1000 - firstLaunchLocal)/86400).toInt()
    }

    companion object {
        /**
         * Public copies of the private key strings below, for use outside this class.
         */
        const val PRICE_LOCALIZED_NO_ADS: String = "price_localized_no_ads"
        const val PRICE_LOCALIZED_PREMIUM: String = "price_localized_premium"
        const val PRICE_LOCALIZED_UPGRADE: String = "price_localized_upgrade"

        const val TRIAL_END_DATE: String = "trial_end_date"

        /**
         * Same string as the private PREF_ACCOUNT_TYPE.
         */
        const val ACCOUNT_TYPE: String = "account_type"
        /**
         * A timestamp in seconds, assigned to firstLaunchLocal.
         */
        private const val ONE_JAN_2018 = 1514764800L
        private const val PREFERENCES_NAME = "preferences"
        /**
         * Checked in the new file at construction, not in the legacy default preferences.
         */
        private const val PREF_FIRST_START = "firstStart"
        private const val PREF_FIRST_LAUNCH = "firstLaunch"
        private const val PREF_GDPR_COMPLETED_VERSION = "gdprCompletedVersion"
        private const val PREF_GDPR_ANALYTICS = "gdprAnalytics"
        private const val PREF_GDPR_CRASH_REPORTS = "gdprCrashReports"
        private const val PREF_GDPR_PERSONALIZED_ADS = "gdprPersonalizedAds"
        private const val PREF_AUTO_TUNING = "autoTuning"
        private const val PREF_PRESUMABLY_USING_ADBLOCK = "presumablyUsingAdblock"
        private const val PREF_LEFT_HANDED_MODE = "leftHandedMode"
        private const val PREF_ADDITIONAL_INFO = "additionalInfo"
        private const val PREF_CHROMATIC_MODE = "chromaticMode"
        private const val PREF_SHOW_RATE_DIALOG = "showRateDialog"
        private const val PREF_AD_FREE = "isAdFree"
        private const val PREF_LANGUAGE = "language"
        private const val PREF_SAMPLE_RATE = "sampleRate"
        private const val PREF_AUDIO_BUFFER_SIZE = "audioBufferSize"
        private const val PREF_BUFFER_OVERLAP = "bufferOverlap"
        private const val PREF_SENSITIVITY = "sensitivity"
        private const val PREF_TUNING = "pitchStandard"
        private const val PREF_SESSION_NUMBER = "sessionNumber"
        private const val PREF_LAST_FAMILY_SELECTED = "lastFamilySelected"
        private const val PREF_LAST_INSTRUMENT_SELECTED = "lastInstrumentSelected"
        private const val PREF_LAST_TUNING_SELECTED = "lastTuningSelected"
        private const val PREF_NOTE_LANGUAGE = "noteLanguage"

        private const val PREF_FAVORITES = "favorites"
        private const val PREF_LAST_UPDATE = "lastUpdate"

        private const val PREF_ACCOUNT_TYPE = "account_type"

        private const val PREF_PRICE_LOCALIZED_NO_ADS = "price_localized_no_ads"
        private const val PREF_PRICE_LOCALIZED_PREMIUM = "price_localized_premium"
        private const val PREF_PRICE_LOCALIZED_UPGRADE = "price_localized_upgrade"

        /**
         * Assigned on each construction; reading them before any Preferences exists throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var preferences: SharedPreferences
        private lateinit var editor: SharedPreferences.Editor

        private var instance: Preferences? = null

        fun getInstance(context: Context): Preferences {
            // Built on the first call only; the context passed on later calls is ignored and the
            // same instance is returned.
            if (instance == null) { instance = Preferences(context) }
            return instance as Preferences
        }
    }
}
