package com.t4a.guitartuner.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.Composable
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.nextBooleanWeighted
import com.t4a.guitartuner.viewmodel.DialogState
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.ToastState
import com.t4a.guitartuner.viewmodel.TunerOutputState
import com.t4a.guitartuner.viewmodel.TunerUiState

/** Preview of the main screen. */
@Composable
internal fun MainScreenPreview() = MainScreenImpl(
    uiState = TunerUiState.mock(
        isListening = true,
        isAutoDetect = false,
        isLocked = false,
        instrumentId = "guitar6",
    ),
    outputState = TunerOutputState.mock(),
    dialogState = DialogState.mock(),
    settingsState = SettingsState.mock(showCents = false),
    metaState = MetaState.mock(isPremium = false, hasRated = true),
    toastState = ToastState.mock(false, 0),
    noteLangList = NoteLanguages.Standard,
    instrument = Instrument.default,
    instrumentList = listOf(Instrument.default),
    drawerState = DrawerState(
        if (nextBooleanWeighted(0f)) DrawerValue.Open else DrawerValue.Closed
    ) { true },
)
