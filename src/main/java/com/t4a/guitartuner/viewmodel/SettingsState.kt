/*
 * Holds the tuner settings as one immutable value. Reference frequency defaults to 440 and
 * sensitivity to 70.
 */
package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.utils.NoteLanguages
import kotlin.random.Random

data class SettingsState(
    val notationLanguage: NoteLanguages = NoteLanguages.Standard,
    val referenceFrequency: Int = 440,
    val sensitivity: Int = 70,
    val showAdditionalInformation: Boolean = false,
    val leftHandedMode: Boolean = false,
    val stringDetection: Boolean = true
) {
    companion object {
        /**
         * Unless passed, the notation language comes from a random pick over
         * NoteLanguages.values() and each of the three flags from its own coin flip, so two calls
         * with no arguments usually differ; frequency and sensitivity keep fixed defaults.
         */
        fun mock(
            notationLanguage: NoteLanguages = NoteLanguages.values().random(),
            referenceFrequency: Int = 440,
            sensitivity: Int = 70,
            showAdditionalInformation: Boolean = Random.nextBoolean(),
            leftHandedMode: Boolean = Random.nextBoolean(),
            stringDetection: Boolean = Random.nextBoolean()
        ) = SettingsState(
            notationLanguage,
            referenceFrequency,
            sensitivity,
            showAdditionalInformation,
            leftHandedMode,
            stringDetection
        )
    }
}
