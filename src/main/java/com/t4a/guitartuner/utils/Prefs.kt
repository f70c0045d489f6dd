package com.t4a.guitartuner.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Manages application preferences using SharedPreferences.
 * 
 * This class provides a type-safe interface to read and write user preferences,
 * supporting various types such as String, Int, Boolean, Float, Long, and Set<String>.
 */
class Prefs(context: Context) {

    /**
     * Every Prefs instance opens the same private "preferences" file, so separate instances see
     * the same values.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * Retrieves the value of a preference.
     * 
     * @param preference The preference to retrieve
     * @return The value of the preference
     * @throws IllegalArgumentException if the type is not supported
     */
    private inline fun <reified T> get(preference: Preference): T {
        val key = preference.key
        val default = preference.default
        // T is reified, so the stored type is chosen from the property's declared type. A
        // Preference whose default has another type fails with ClassCastException at the cast, not
        // with the IllegalArgumentException below.
        return when (T::class) {
            // If the key already holds a value of a different type, SharedPreferences throws
            // ClassCastException instead of returning the default.
            String::class -> prefs.getString(key, default as String) as T
            Int::class -> prefs.getInt(key, default as Int) as T
            Boolean::class -> prefs.getBoolean(key, default as Boolean) as T
            Float::class -> prefs.getFloat(key, default as Float) as T
            Long::class -> prefs.getLong(key, default as Long) as T
            // For a Set<String> property, T::class is Set::class, because generic arguments are
            // erased.
            Set::class -> prefs.getStringSet(key, default as Set<String>) as T
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }
    
    /**
     * Saves the value of a preference.
     * 
     * @param preference The preference to save
     * @param value The value to save
     * @throws IllegalArgumentException if the type is not supported
     */
    private fun <T> save(preference: Preference, value: T) {
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // read right after a save sees the new value.
        val editor = prefs.edit()
        // Each branch returns the Editor, so apply() runs on whichever put matched. An unsupported
        // type throws before apply(), so nothing is written.
        when (value) {
            is String -> editor.putString(preference.key, value)
            is Int -> editor.putInt(preference.key, value)
            is Boolean -> editor.putBoolean(preference.key, value)
            is Float -> editor.putFloat(preference.key, value)
            is Long -> editor.putLong(preference.key, value)
            is Set<*> -> editor.putStringSet(preference.key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        }.apply()
    }

    /**
     * Represents a preference with a key and a default value.
     */
    data class Preference(val key: String, val default: Any)

    /**
     * Indicates if the onboarding process has been completed.
     */
    var onboardingComplete: Boolean
        get() = get(ONBOARDING_COMPLETE)
        set(value) = save(ONBOARDING_COMPLETE, value)

    /**
     * The name of the currently selected instrument.
     */
    var instrumentName: String
        get() = get(INSTRUMENT_NAME)
        set(value) = save(INSTRUMENT_NAME, value)

    /**
     * The current tuning of the selected instrument.
     */
    var tuning: String
        get() = get(TUNING)
        set(value) = save(TUNING, value)

    /**
     * The localized price of the premium version.
     */
    var priceLocalizedPremium: String
        get() = get(PRICE_LOCALIZED_PREMIUM)
        set(value) = save(PRICE_LOCALIZED_PREMIUM, value)

    /**
     * Indicates whether analytics is enabled.
     */
    var analyticsEnabled: Boolean
        get() = get(ANALYTICS_ENABLED)
        set(value) = save(ANALYTICS_ENABLED, value)

    /**
     * Indicates whether crash reporting is enabled.
     */
    var crashReportsEnabled: Boolean
        get() = get(CRASH_REPORTS_ENABLED)
        set(value) = save(CRASH_REPORTS_ENABLED, value)

    /**
     * The type of account of the user, stored by its enum name.
     */
    var accountType: AccountStatus
        get() = AccountStatus.valueOf(get(ACCOUNT_TYPE))
        set(value) = save(ACCOUNT_TYPE, value.toString())

    /**
     * The UMP consent status.
     */
    var umpConsentStatus: Int
        get() = get(CONSENT_STATUS)
        set(value) = save(CONSENT_STATUS, value)

    /**
     * Indicates if the user is in a grace period.
     */
    var gracePeriod: Boolean
        get() = get(GRACE_PERIOD)
        set(value) = save(GRACE_PERIOD, value)

    /**
     * The timestamp of the first installation of the app, in seconds since the epoch.
     */
    var firstLaunchTimestamp: Long
        get() = get(FIRST_LAUNCH_TIMESTAMP)
        set(value) = save(FIRST_LAUNCH_TIMESTAMP, value)

    /**
     * The number of days since the first installation of the app,
     * calculated from the stored timestamp of the app installation
     */
    val numberOfDaysSinceFirstInstall: Int
        get() {
            // This local copy shadows the property, so the stored timestamp is read only once.
            val firstLaunchTimestamp = firstLaunchTimestamp // in seconds since epoch
            val nowTime = System.currentTimeMillis() / 1000L
            // If the device clock is earlier than the stored timestamp, delta is negative.
            val delta = nowTime - firstLaunchTimestamp
            // Division truncates toward zero. For example, 200000 s / 86400 = 2 days. A delta
            // between -86399 and 86399 seconds gives 0.
            val daysSinceFirstInstall =
                (delta / (3600 * 24)) // 3600 to convert from seconds to hours, 24 to convert from hours to days
            // Realistic day counts fit easily in Int.
            return daysSinceFirstInstall.toInt()
        }

    /**
     * Indicates if we presume that the user is currently using an adblock.
     */
    var presumablyUsingAdblock: Boolean
        get() = get(PRESUMABLY_USING_ADBLOCK)
        set(value) = save(PRESUMABLY_USING_ADBLOCK, value)

    /**
     * The current session number.
     */
    var sessionNumber: Int
        get() = get(SESSION_NUMBER)
        set(value) = save(SESSION_NUMBER, value)

    /**
     * The app language.
     */
    var language: String
        get() = get(LANGUAGE)
        set(value) = save(LANGUAGE, value)
    
    /**
     * The displayed note language.
     */
    var noteLanguage: String
        get() = get(NOTE_LANGUAGE)
        set(value) = save(NOTE_LANGUAGE, value)

    /**
     * Enables string detection mode.
     */
    var stringDetection: Boolean
        get() = get(STRING_DETECTION)
        set(value) = save(STRING_DETECTION, value)

    /**
     * Enables the display of additional information.
     */
    var showAdditionalInfo: Boolean
        get() = get(SHOW_ADDITIONAL_INFO)
        set(value) = save(SHOW_ADDITIONAL_INFO, value)

    /**
     * Enables left-handed interface mode.
     */
    var leftHandedDisplay: Boolean
        get() = get(LEFT_HANDED_DISPLAY)
        set(value) = save(LEFT_HANDED_DISPLAY, value)

    /**
     * Enables chromatic mode.
     */
    var chromaticMode: Boolean
        get() = get(CHROMATIC_MODE)
        set(value) = save(CHROMATIC_MODE, value)

    /**
     * The microphone sensitivity level.
     */
    var sensitivity: Int
        get() = get(SENSITIVITY)
        set(value) = save(SENSITIVITY, value)

    /**
     * The reference tuning frequency.
     */
    var referenceTuning: Int
        get() = get(REFERENCE_TUNING)
        set(value) = save(REFERENCE_TUNING, value)
}

/**
 * The key strings locate saved values. Renaming a key loses what users already stored, even where
 * the key differs from the constant name.
 */
val PRICE_LOCALIZED_PREMIUM = Prefs.Preference("price_localized_premium", "N/A")
val ANALYTICS_ENABLED = Prefs.Preference("gdprAnalytics", false)
val CRASH_REPORTS_ENABLED = Prefs.Preference("gdprCrashReports", false)
val ACCOUNT_TYPE = Prefs.Preference("account_type", AccountStatus.UNKNOWN.toString())
val CONSENT_STATUS = Prefs.Preference("umpConsentStatus", 0)
val GRACE_PERIOD = Prefs.Preference("grace_period", true)
val FIRST_LAUNCH_TIMESTAMP = Prefs.Preference("firstLaunch", 0L)
val ONBOARDING_COMPLETE= Prefs.Preference("onboardingComplete", false)
val PRESUMABLY_USING_ADBLOCK= Prefs.Preference("presumablyUsingAdblock", false)
val SESSION_NUMBER =  Prefs.Preference("sessionNumber", 0)
val LANGUAGE = Prefs.Preference("language","en")
/**
 * The default "Standard" is a NoteLanguages constant name, which is the form Enum.valueOf accepts.
 */
val NOTE_LANGUAGE = Prefs.Preference("noteLanguage","Standard")
val STRING_DETECTION = Prefs.Preference("autoTuning",true)
val SHOW_ADDITIONAL_INFO = Prefs.Preference("additionalInfo",false)
val LEFT_HANDED_DISPLAY = Prefs.Preference("leftHandedMode",false)
val CHROMATIC_MODE = Prefs.Preference("chromaticMode",false)
val SENSITIVITY = Prefs.Preference("sensitivity",70)
/**
 * A4 in Hz. This matches the 440 default referenceTuning used by the note helpers.
 */
val REFERENCE_TUNING = Prefs.Preference("pitchStandard",440)
val INSTRUMENT_NAME = Prefs.Preference("instrumentName", "mandolin")
val TUNING = Prefs.Preference("tuning","")
