package com.t4a.guitartuner.utils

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
