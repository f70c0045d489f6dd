package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout

import com.t4a.guitartuner.T4Application
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.ui.screens.tuner.FrequencyView
import com.t4a.guitartuner.ui.screens.tuner.InstrumentView
import com.t4a.guitartuner.ui.screens.tuner.TargetNoteView
import com.t4a.guitartuner.ui.screens.tuner.TunerArrow
import com.t4a.guitartuner.ui.screens.tuner.TunerView
import com.t4a.guitartuner.ui.screens.tuner.chromaticView.ChromaticView
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.tuningPicker.StandardTuningPickerDropdown
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.round
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.ToastState
import com.t4a.guitartuner.viewmodel.TunerOutputState
import com.t4a.guitartuner.viewmodel.TunerUiState

import kotlin.math.abs

/**
 * The main tuner screen's body, below the top bar: target note, meter, instrument head or
 * chromatic strip, frequency, ad slot, toasts and the tuning picker.
 */
@Composable
fun MainScreenContent(
    modifier: Modifier = Modifier,
    settingsState: SettingsState,
    tunerOutputState: TunerOutputState,
    metaState: MetaState,
    tunerUiState: TunerUiState,
    noteLanguage: NoteLanguages,
    onNoteClick: (Int, Note) -> Unit,
    deviceCurrentWidth: Int,
    showProDialog: () -> Unit,
    onMicClick: () -> Unit,
    onPlayClick: () -> Unit,
    toastState: ToastState,
    selectedInstrument: Instrument,
    setTuning: (String, Int, Tuning) -> Unit,
    setChromaticMode: () -> Unit,
    instruments: List<Instrument>,
    changeInstrumentFamily: (String) -> Unit,
    setNumberOfStrings: (Int) -> Unit,
    hideToast: () -> Unit,
    hideWarning: () -> Unit,
    hideTunerDropdown: () -> Unit,
) {
    ConstraintLayout(modifier) {
        val (
            adRef,
            proButtonRef,
            frequencyRef,
            instrumentRef,
            chromaticRef,
            targetNoteRef,
            tunerRef,
            arrowRef,
            pickerRef,
            dropdownRef,
            toastRef,
            warningRef
        ) = createRefs()
        // Horizontal guideline halfway up the layout; the tuner view is constrained against
        // it.
        val centerGuideline = createGuidelineFromBottom(0.5f)
        // The octave digit, when present, is appended as a smaller span (18sp) shifted
        // slightly below the baseline.
        val noteWithOctave = buildAnnotatedString {
            append(formatNote(tunerOutputState.targetNote, noteLanguage, false))
            if (tunerOutputState.targetNote.hasOctave) {
                withStyle(
                    SpanStyle(
                        fontSize = 18.sp,
                        baselineShift = BaselineShift(-0.1f)
                    )
                ) {
                    append(tunerOutputState.targetNote.octave.toString())
                }
            }
        }
        // Shown only with additional information enabled. The value is rounded to two decimals
        // and suffixed with "Hz"; otherwise null is passed.
        val targetFrequency = if (settingsState.showAdditionalInformation) {
            "${getNoteFrequency(tunerOutputState.targetNote, settingsState.referenceFrequency).round(2)}Hz"
        } else {
            null
        }
        TargetNoteView(
            modifier = Modifier.constrainAs(
                targetNoteRef,
                TunerBelowAdConstraints(
                    tunerRef,
                    metaState,
                    adRef
                )
            ),
            targetNote = noteWithOctave,
            additionalInfo = targetFrequency
        )
        TunerView(
            modifier = Modifier.constrainAs(tunerRef, MiddleGuidelineConstraints(centerGuideline)),
            showAdditionalInformation = settingsState.showAdditionalInformation,
            // The meter's ends are 100 cents off: the semitones below and above the target.
            lowFrequency = "${getNoteFrequency(tunerOutputState.targetNote.getPreviousNote(), settingsState.referenceFrequency).round(2)}Hz",
            highFrequency = "${getNoteFrequency(tunerOutputState.targetNote.getNextNote(), settingsState.referenceFrequency).round(2)}Hz"
        )
        // The chromatic and instrument views are exclusive, so only one of chromaticRef and
        // instrumentRef is constrained in a given pass.
        if (tunerUiState.chromaticMode) {
            ChromaticView(
                modifier = Modifier.constrainAs(
                    chromaticRef,
                    ChromaticConstraint(
                        tunerRef,
                        frequencyRef
                    )
                ),
                targetNote = tunerOutputState.targetNote,
                cents = tunerOutputState.cents,
                noteLanguage = noteLanguage
            )
        } else {
            InstrumentView(
                modifier = Modifier.constrainAs(instrumentRef, SpacedBelowTunerConstraints(tunerRef)),
                instrumentName = tunerUiState.instrumentName,
                notes = tunerUiState.tuning.notesArray,
                leftHanded = settingsState.leftHandedMode,
                selectedString = tunerUiState.selectedString,
                onNoteClick = NoteClickHandler(onNoteClick),
                noteLanguage = noteLanguage
            )
        }
        // Ads appear only when the account status asks for them and the build is neither a
        // test device nor the screenshot version.
        if (metaState.accountStatus.shouldShowAds() && !T4Application.isTestDevice && !T4Application.isScreenshotVersion) {
            // In inspection mode an empty Box takes adRef instead of the platform ad view.
            if (LocalInspectionMode.current) {
                Box(
                    modifier = Modifier.constrainAs(adRef, FillWidthConstraints)
                )
            } else {
                AndroidView(
                    factory = AdViewFactory(deviceCurrentWidth),
                    modifier = Modifier.constrainAs(adRef, WrapHeightConstraints)
                )
            }
            // The pro button is constrained against adRef, so it exists only alongside the ad
            // slot.
            Button(
                modifier = Modifier.constrainAs(proButtonRef, AdViewConstraints(adRef)),
                onClick = showProDialog,
                colors = ButtonDefaults.buttonColors(containerColor = Colors.red),
                shape = RoundedCornerShape(
                    topStart = 0f,
                    topEnd = 0f,
                    bottomEnd = 20f,
                    bottomStart = 20f
                )
            ) {
                Text(
                    text = "GO Pro!",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        } else {
            // adRef is still constrained here, so the target note constraint, which also takes
            // adRef, has an anchor even without ads.
            Box(
                modifier = Modifier.constrainAs(adRef, ZeroDpHeightConstraints)
            )
        }
        // The offset is applied after constrainAs, so it moves the arrow 16dp down without
        // changing any constraint.
        TunerArrow(
            modifier = Modifier
                .constrainAs(
                    arrowRef,
                    TunerViewConstraints(
                        tunerRef
                    )
                )
                .offset(y = 16.dp),
            cents = tunerOutputState.cents
        )
        FrequencyView(
            modifier = Modifier.constrainAs(frequencyRef, BottomToParentConstraints),
            frequency = tunerOutputState.frequency,
            enabled = metaState.micPermissionGranted,
            greenZone = abs(tunerOutputState.cents) < 5,
            onMicClick = onMicClick,
            onPlayClick = onPlayClick,
        )
        // The toast and the warning are both anchored to frequencyRef, so they can occupy the
        // same area.
        AnimatedVisibility(
            modifier = Modifier.constrainAs(toastRef, FrequencyViewConstraints(frequencyRef)),
            visible = toastState.showToast,
            content = { ToastAnimation(toastState, hideToast)(this) }
        )
        AnimatedVisibility(
            modifier = Modifier.constrainAs(warningRef, FrequencyFillConstraints(frequencyRef)),
            visible = tunerUiState.showWarning,
            content = { WarningAnimation(tunerUiState, hideWarning)(this) }
        )
        // The dropdown's visibility and the picker's isExpanded both follow
        // tunerDropdownOpened, so they open and close together.
        AnimatedVisibility(
            modifier = Modifier.constrainAs(dropdownRef, FillParentConstraints),
            visible = tunerUiState.tunerDropdownOpened,
            content = { TunerDropdownScrim(hideTunerDropdown)(this) }
        )
        StandardTuningPickerDropdown(
            modifier = Modifier.constrainAs(pickerRef, FillParentConstraints),
            show = tunerUiState.tunerDropdownOpened,
            selectedInstrument = selectedInstrument,
            chromaticMode = tunerUiState.chromaticMode,
            shouldUnlockFeatures = metaState.accountStatus.shouldUnlockFeatures() || T4Application.isScreenshotVersion,
            selectedTuning = tunerUiState.tuning,
            setTuning = InstrumentTuningCallback(setTuning),
            setChromaticMode = setChromaticMode,
            showProDialog = showProDialog,
            noteLanguage = noteLanguage
        )
    }
}
