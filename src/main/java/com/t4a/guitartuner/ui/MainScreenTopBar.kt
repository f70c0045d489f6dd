/*
 * Adapts three UI state holders and three callbacks into a no-argument composable that draws the
 * top bar, reading the tuning name and notes, the string-detection setting, chromatic mode and the
 * beta flag from the held state and passing the callbacks through unchanged.
 */
package com.t4a.guitartuner.ui

import androidx.compose.runtime.Composable
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.TunerUiState

/** Renders the tuner top bar with current tuning, string detection, and beta badge state. */
internal class MainScreenTopBar(
    private val tunerUiState: TunerUiState,
    private val settingsState: SettingsState,
    private val metaState: MetaState,
    private val openDrawer: () -> Unit,
    private val toggleStringDetection: () -> Unit,
    private val toggleTunerDropdown: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // State is read here on each composition, not when the instance is built.
        TopBar(
            openDrawer = openDrawer,
            toggleStringDetection = toggleStringDetection,
            toggleTunerDropdown = toggleTunerDropdown,
            tuningName = tunerUiState.tuning.name,
            tuningNotes = tunerUiState.tuning.notes,
            stringDetectionEnabled = settingsState.stringDetection,
            chromaticMode = tunerUiState.chromaticMode,
            isBetaVersion = metaState.isBetaVersion
        )
    }
}
