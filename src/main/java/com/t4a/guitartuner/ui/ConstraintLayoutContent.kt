/*
 * Lays out the tuner screen inside a Compose ConstraintLayout, taking every piece of screen state
 * and every callback it needs as constructor fields. Content is the entry point: it resets the
 * shared ConstraintLayoutScope, creates one reference per on-screen element plus a guideline, and
 * then calls private helpers that each place one element by linking it to those references. The
 * vertical chain runs from the ad banner at the top, through the target note text and the tuner
 * (kept above the middle of the screen), down to the instrument or chromatic view and the
 * frequency readout at the bottom. Toast, warning and dropdown overlays are anchored to that
 * chain. After each composition the current start and end values are sent through the channel.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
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
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.formatNote
import com.t4a.guitartuner.utils.round
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.ToastState
import com.t4a.guitartuner.viewmodel.TunerOutputState
import com.t4a.guitartuner.viewmodel.TunerUiState
import kotlinx.coroutines.channels.Channel
import kotlin.math.abs

/**
 * Every value the helpers show arrives through the constructor. The class has no mutable fields of
 * its own, and each helper reads only these fields and the references passed to it.
 */
@Suppress("LongParameterList")
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val settingsState: SettingsState,
    private val tunerOutputState: TunerOutputState,
    private val metaState: MetaState,
    private val tunerUiState: TunerUiState,
    private val noteLanguage: NoteLanguages,
    private val onNoteClick: (note: Note, stringNumber: Int) -> Unit,
    private val deviceCurrentWidth: Int,
    private val showProDialog: () -> Unit,
    private val onMicClick: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val toastState: ToastState,
    private val selectedInstrument: Instrument,
    private val setTuning: (Instrument, Tuning, Int) -> Unit,
    private val setChromaticMode: () -> Unit,
    private val instruments: List<Instrument>,
    private val changeInstrumentFamily: (Int) -> Unit,
    private val setNumberOfStrings: (Int) -> Unit,
    private val hideToast: () -> Unit,
    private val hideWarning: () -> Unit,
    private val hideTunerDropdown: () -> Unit
) {

    @Composable
    fun Content() {
        // Mark content as tracked and set initial source if unknown
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        
        // Initialize constraint layout scope and create references
        scope.reset()
        // All twelve references are always created, even though in chromatic mode the instrument
        // reference gets no constraints and otherwise the chromatic one gets none.
        val (
            adBanner, proButton, freqTextPrimary, instrument,
            chromatic, targetNoteText, tuner, arrow,
            tuningPickerAnchor, tunerDropdownAnchor, toastAnchor,
            warningAnchor
        ) = scope.createRefs()

        // A fraction of 0.5f from the bottom puts the guideline at half the parent height. The
        // tuner's bottom is pinned to it, so the tuner stays in the upper half.
        val tunerGuideline = scope.createGuidelineFromBottom(0.5f)
        
        // Render all UI components in order of appearance
        TargetNoteComposable(targetNoteText, tuner, adBanner, metaState)
        TunerComposable(tuner, tunerGuideline)
        InstrumentDisplayComposable(tunerUiState.chromaticMode, chromatic, tuner, freqTextPrimary, instrument)
        ProSectionComposable(metaState, adBanner, proButton)
        ArrowComposable(arrow, tuner)
        FrequencyComposable(freqTextPrimary)
        ToastMessageComposable(toastAnchor, freqTextPrimary)
        WarningMenuComposable(warningAnchor, freqTextPrimary)
        TunerDropdownContentComposable(tunerDropdownAnchor)
        TuningPickerDropdownComposable(tuningPickerAnchor)
        
        // Hand the current layout state over once the composition has been applied
        val onContentApplied = remember<() -> Unit>(scope, channel) {
            {
                channel.trySend(start.value to end.value)
            }
        }
        // SideEffect runs after each successful composition, so the pair goes out only once the
        // layout above has been applied. trySend never suspends; if the channel cannot take the
        // pair, the failed result is ignored and nothing is sent.
        SideEffect(onContentApplied)
    }
    
    @Composable
    private fun TargetNoteComposable(
        targetNoteText: ConstrainedLayoutReference,
        tuner: ConstrainedLayoutReference,
        adBanner: ConstrainedLayoutReference,
        metaState: MetaState
    ) {
        // The note letter is formatted for the chosen language without its octave. The octave is
        // then appended in 18sp with BaselineShift(-0.1f), which lowers it slightly below the
        // baseline, so a note with octave 2 shows as its letter followed by a small, lowered "2".
        // Notes without an octave show the letter only.
        val targetNote = buildAnnotatedString {
            append(formatNote(tunerOutputState.targetNote, noteLanguage, false))
            if (tunerOutputState.targetNote.hasOctave) {
                withStyle(
                    style = SpanStyle(
                        fontSize = 18.sp,
                        baselineShift = BaselineShift(-.1f)
                    )
                ) {
                    append("${tunerOutputState.targetNote.octave}")
                }
            }
        }
        // This string is built only when additional information is on: the target note's frequency
        // at the current reference pitch, rounded to two places and suffixed with "Hz". Otherwise
        // it is null.
        val referenceFrequencyString =
            if (settingsState.showAdditionalInformation) "${
                getNoteFrequency(
                    tunerOutputState.targetNote,
                    settingsState.referenceFrequency
                ).round(2)
            }Hz"
            else null
        TargetNoteView(
            modifier = with(scope) {
                Modifier.constrainAs(targetNoteText) {
                    // With ads, the text starts below the banner; without them, it starts at the
                    // parent top. Its bottom is linked to the tuner's top, so it is centred in the
                    // gap between the two.
                    top.linkTo(if (metaState.accountStatus.shouldShowAds()) adBanner.bottom else parent.top)
                    bottom.linkTo(tuner.top)
                    centerHorizontallyTo(parent)
                }
            },
            targetNote = targetNote,
            referenceFrequencyString = referenceFrequencyString,
        )
    }
    
    @Composable
    private fun TunerComposable(
        tuner: ConstrainedLayoutReference,
        tunerGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
    ) {
        TunerView(
            modifier = with(scope) {
                Modifier.constrainAs(tuner) {
                    bottom.linkTo(tunerGuideline)
                    centerHorizontallyTo(parent)
                }
            },
            showAdditionalInformation = settingsState.showAdditionalInformation
        )
    }
    
    @Composable
    private fun InstrumentDisplayComposable(
        chromaticMode: Boolean,
        chromatic: ConstrainedLayoutReference,
        tuner: ConstrainedLayoutReference,
        freqTextPrimary: ConstrainedLayoutReference,
        instrument: ConstrainedLayoutReference
    ) {
        // Exactly one of the two views is emitted. The chromatic view is bounded above by the
        // tuner and below by the frequency text, while the instrument view runs from the tuner
        // down to the parent bottom.
        if (chromaticMode) {
            ChromaticView(
                modifier = with(scope) {
                    Modifier.constrainAs(chromatic) {
                        top.linkTo(tuner.bottom)
                        bottom.linkTo(freqTextPrimary.top)
                        centerHorizontallyTo(parent)
                    }
                },
                targetNote = tunerOutputState.targetNote,
                cents = tunerOutputState.cents,
                noteLanguage = noteLanguage,
            )
        } else {
            InstrumentView(
                modifier = with(scope) {
                    Modifier.constrainAs(instrument) {
                        top.linkTo(tuner.bottom)
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
                },
                instrument = tunerUiState.instrumentName,
                notes = tunerUiState.tuning.notesArray,
                noteLanguage = noteLanguage,
                selectableInstrument = settingsState.leftHandedMode,
                highlightedNote = tunerUiState.selectedString,
                onNoteClick = remember(onNoteClick) { 
                    { note, index -> onNoteClick(note, index) } 
                }
            )
        }
    }
    
    @Composable
    private fun ProSectionComposable(
        metaState: MetaState,
        adBanner: ConstrainedLayoutReference,
        proButton: ConstrainedLayoutReference
    ) {
        // Ads are shown only when the account requires them and the build is neither a test device
        // nor the screenshot version. Every other case falls to the empty Box below, so adBanner
        // is still constrained and the links to adBanner.bottom resolve.
        if (metaState.accountStatus.shouldShowAds() && !T4Application.isTestDevice() && !T4Application.isScreenshotVersion()) {
            if (LocalInspectionMode.current) {
                // AdView cannot be instantiated in Preview, so we use a Placeholder Box
                Box(
                    modifier = with(scope) {
                        Modifier.constrainAs(adBanner) {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }
                    }
                )
            } else {
                AndroidView(
                    modifier = with(scope) {
                        Modifier.constrainAs(adBanner) {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }
                    },
                    factory = remember(deviceCurrentWidth) { 
                        { context ->
                            MainScreenCreateAdView(context, deviceCurrentWidth)
                        } 
                    }
                )
            }
            Button(
                onClick = showProDialog,
                modifier = with(scope) {
                    Modifier.constrainAs(proButton) {
                        top.linkTo(adBanner.bottom)
                        centerHorizontallyTo(parent)
                    }
                },
                shape = RoundedCornerShape(0f, 0f, 20f, 20f),
                colors = ButtonDefaults.buttonColors(containerColor = Colors.red),
                content = { Text(text = "GET PRO", color = Color.White) }
            )
        } else {
            // Empty placeholder in place of the ad banner
            Box(
                modifier = with(scope) {
                    // This Box has no content or size, so its bottom coincides with the parent
                    // top. A target note linked to adBanner.bottom then lands where it would when
                    // linked to the parent top.
                    Modifier.constrainAs(adBanner) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                }
            )
        }
    }

    @Composable
    private fun ArrowComposable(
        arrow: ConstrainedLayoutReference,
        tuner: ConstrainedLayoutReference
    ) {
        TunerArrow(
            modifier = with(scope) {
                Modifier.constrainAs(arrow) {
                    top.linkTo(tuner.bottom)
                    centerHorizontallyTo(parent)
                }
            }
                .offset(y = 16.dp),
            cents = tunerOutputState.cents
        )
    }
    
    @Composable
    private fun FrequencyComposable(freqTextPrimary: ConstrainedLayoutReference) {
        FrequencyView(
            modifier = with(scope) {
                Modifier.constrainAs(freqTextPrimary) {
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                }
            },
            frequency = tunerOutputState.frequency,
            micPermissionGranted = metaState.micPermissionGranted,
            playing = abs(tunerOutputState.cents) < 5,
            onClick = onMicClick,
            onPlayButtonClick = onPlayClick
        )
    }
    
    @Composable
    private fun ToastMessageComposable(
        toastAnchor: ConstrainedLayoutReference,
        freqTextPrimary: ConstrainedLayoutReference
    ) {
        // Render a toast message if show is true
        AnimatedVisibility(
            visible = toastState.showToast,
            modifier = with(scope) {
                Modifier.constrainAs(toastAnchor) {
                    bottom.linkTo(freqTextPrimary.top)
                    centerHorizontallyTo(parent)
                }
            }
        ) {
            ToastMessage(message = toastState.message, onDismiss = hideToast)
        }
    }
    
    @Composable
    private fun WarningMenuComposable(
        warningAnchor: ConstrainedLayoutReference,
        freqTextPrimary: ConstrainedLayoutReference
    ) {
        AnimatedVisibility(
            visible = tunerUiState.showWarning,
            modifier = with(scope) {
                Modifier.constrainAs(warningAnchor) {
                    bottom.linkTo(freqTextPrimary.top)
                    centerHorizontallyTo(parent)
                }
            }
        ) {
            WarningView(tunerUiState, hideWarning)
        }
    }
    
    @Composable
    private fun TunerDropdownContentComposable(tunerDropdownAnchor: ConstrainedLayoutReference) {
        // This content and the tuning picker below are both driven by tunerDropdownOpened and both
        // pinned to the parent top, so they open and close together in the same area.
        AnimatedVisibility(
            visible = tunerUiState.tunerDropdownOpened,
            modifier = with(scope) {
                Modifier.constrainAs(tunerDropdownAnchor) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
            }
        ) {
            TunerDropdownContent(hideTunerDropdown)
        }
    }
    
    @Composable
    private fun TuningPickerDropdownComposable(tuningPickerAnchor: ConstrainedLayoutReference) {
        StandardTuningPickerDropdown(
            modifier = with(scope) {
                Modifier.constrainAs(tuningPickerAnchor) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
            },
            expanded = tunerUiState.tunerDropdownOpened,
            selectedInstrument = selectedInstrument,
            chromaticMode = tunerUiState.chromaticMode,
            proVersionUnlocked = metaState.accountStatus.shouldUnlockFeatures() || T4Application.isScreenshotVersion(),
            selectedTuning = tunerUiState.tuning,
            setTuning = remember(setTuning) { 
                { instrument, tuning, chromaticMode -> setTuning(instrument, tuning, chromaticMode) } 
            },
            setChromatic = setChromaticMode,
            showProDialog = showProDialog,
            noteLanguage = noteLanguage,
        )
    }
}
