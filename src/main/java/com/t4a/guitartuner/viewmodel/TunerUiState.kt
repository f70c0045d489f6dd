/*
 * Holds the tuner screen state: instrument, string count, selected string, tuning and display
 * flags. The defaults describe "guitar6" with six strings, string 0 selected and a "Standard"
 * tuning of six notes from E2 to E4.
 */
package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.models.tunings.Tuning
import kotlin.random.Random

/**
 * These defaults line up with each other: instrumentName "guitar6", numberOfStrings 6 and the six
 * notes of the tuning. playButtonBias is computed from the same 0, "guitar6" and false, so
 * changing one of these defaults may leave the others out of step.
 */
data class TunerUiState(
    val showAds: Boolean = true,
    val showWarning: Boolean = false,
    val tunerDropdownOpened: Boolean = false,
    val chromaticMode: Boolean = false,
    val selectedInstrument: String = "guitar",
    val numberOfStrings: Int = 6,
    val instrumentName: String = "guitar6",
    val selectedString: Int = 0,
    val playButtonBias: Float = getPlayButtonBias(0, "guitar6", false),
    val tuning: Tuning = Tuning("Standard", "E2,A2,D3,G3,B3,E4", warning = "", pro = false)
) {
    companion object {
        /**
         * instrumentName is picked from a fixed list apart from selectedInstrument,
         * numberOfStrings and tuning, so a mock can name "violin" yet keep "guitar", 6 and the
         * guitar notes. playButtonBias is 0f here rather than computed.
         */
        fun mock(
            showAds: Boolean = Random.nextBoolean(),
            showWarning: Boolean = Random.nextBoolean(),
            tunerDropdownOpened: Boolean = Random.nextBoolean(),
            chromaticMode: Boolean = Random.nextBoolean(),
            selectedInstrument: String = "guitar",
            numberOfStrings: Int = 6,
            instrumentName: String = listOf("guitar6", "guitar7", "guitar8", "banjo4", "banjo5", "balalaika", "bass4", "bass5", "bass6", "charango", "mandolin", "ukulele", "violin").random(),
            selectedString: Int = 0,
            playButtonBias: Float = 0f,
            tuning: Tuning = Tuning("Standard", "E2,A2,D3,G3,B3,E4", warning = "", pro = false),
        ) = TunerUiState(
            showAds,
            showWarning,
            tunerDropdownOpened,
            chromaticMode,
            selectedInstrument,
            numberOfStrings,
            instrumentName,
            selectedString,
            playButtonBias,
            tuning
        )
    }
}
