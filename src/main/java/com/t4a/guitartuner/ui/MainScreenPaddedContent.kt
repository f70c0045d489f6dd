/*
 * Builds the padded body of the tuner screen. It fills the available space, insets it by the
 * padding it receives and lays out the tuner content with constraints. The class holds the state
 * and callbacks the content needs and hands them unchanged to MainScreenPaddedContentLayout, which
 * emits the children. On each pass it reads five objects from the composer's remembered slots in a
 * fixed order: a Measurer, a ConstraintLayoutScope, a remeasure flag, an inline constraint set and
 * a content tracker. It then builds a measure policy, a helpers-changed callback and a semantics
 * block from them and passes everything to MultiMeasureLayout.
 */
package com.t4a.guitartuner.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.viewmodel.MetaState
import com.t4a.guitartuner.viewmodel.SettingsState
import com.t4a.guitartuner.viewmodel.ToastState
import com.t4a.guitartuner.viewmodel.TunerOutputState
import com.t4a.guitartuner.viewmodel.TunerUiState

/**
 * Padded Scaffold body: a full-size ConstraintLayout holding the tuner screen content.
 */
private class MainScreenPaddedContent(
    val settingsState: SettingsState,
    val tunerOutputState: TunerOutputState,
    val metaState: MetaState,
    val tunerUiState: TunerUiState,
    val noteLanguage: NoteLanguages,
    val onNoteClick: (Int, Note) -> Unit,
    val deviceCurrentWidth: Int,
    val showProDialog: () -> Unit,
    val onMicClick: () -> Unit,
    val onPlayClick: () -> Unit,
    val toastState: ToastState,
    val selectedInstrument: Instrument,
    val setTuning: (String, Int, Tuning) -> Unit,
    val setChromaticMode: () -> Unit,
    val instruments: List<Instrument>,
    val changeInstrumentFamily: (String) -> Unit,
    val setNumberOfStrings: (Int) -> Unit,
    val hideToast: () -> Unit,
    val hideWarning: () -> Unit,
    val hideTunerDropdown: () -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Runs for each composition of the body and skips the work when the composer reports that
     * paddingValues is unchanged.
     */
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller left every bit under mask 14 clear, the composer compares paddingValues
        // with its stored value. It records 4 in dirty when the value differs and 2 when it
        // matches.
        if (((changed and 14) == 0)) {
            dirty = dirty or (if ((composer.changed(paddingValues))) 4 else 2)
        }
        // The body is emitted again unless the dirty bits under mask 91 equal 18 while the
        // composer is skipping. In that case the else branch reuses the earlier output.
        if ((((dirty and 91) != 18) || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    985935981,
                    dirty,
                    -1,
                    "com.t4a.guitartuner.ui.MainScreenImpl.<anonymous>.<anonymous> (MainScreen.kt:330)",
                )
            }
            // Padding comes after fillMaxSize, so the layout covers the whole area and its content
            // sits inside the insets.
            val modifier = Modifier.fillMaxSize().padding(paddingValues)

            // Inlined ConstraintLayout(modifier) { ... }
            composer.startReplaceGroup(-1003410150)
            // These sourceInformation strings only attach location data for inspection tools. The
            // nested replace group opened and closed below emits nothing.
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8",
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441",
            )
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read here but used only when the Measurer is first created. The Measurer
            // is remembered without a key, so a later density change does not replace it.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Each remember block below follows one pattern: read the next slot and create and
            // store the object only while the slot still holds Composer.Empty, as on the first
            // composition. The same instance then survives recompositions. The blocks must run in
            // this order every time, because slots are read by position.
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            val scope = rememberedScope as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedRemeasureState = composer.rememberedValue()
            if (rememberedRemeasureState === Composer.Empty) {
                // This flag starts false and is shared by the measure policy and the
                // helpers-changed callback.
                rememberedRemeasureState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedRemeasureState)
            }
            val remeasureRequested = rememberedRemeasureState as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet = composer.rememberedValue()
            if (rememberedConstraintSet === Composer.Empty) {
                rememberedConstraintSet = ConstraintSetForInlineDsl(scope)
                composer.updateRememberedValue(rememberedConstraintSet)
            }
            val constraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedContentTracker = composer.rememberedValue()
            if (rememberedContentTracker === Composer.Empty) {
                // With neverEqualPolicy, every write of Unit counts as a change and notifies
                // readers, even though the value never differs. The measure policy and the content
                // lambda both hold this tracker.
                rememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedContentTracker)
            }
            val contentTracker = rememberedContentTracker as MutableState<Unit>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when the composer sees a different Measurer instance or when
            // changed(257) reports a change. Otherwise the stored policy is reused. It is built
            // from the shared tracker, measurer, constraint set and remeasure flag.
            val policyInvalid = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy = composer.rememberedValue()
            if (policyInvalid || rememberedPolicy === Composer.Empty) {
                rememberedPolicy =
                    MainScreenPaddedContentMeasurePolicy(
                        contentTracker,
                        measurer,
                        constraintSet,
                        257,
                        remeasureRequested,
                    )
                composer.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicy = rememberedPolicy as MeasurePolicy
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedHelpersChanged = composer.rememberedValue()
            if (rememberedHelpersChanged === Composer.Empty) {
                // This callback has no keys because both objects it captures are themselves
                // remembered once.
                rememberedHelpersChanged = MainScreenPaddedContentHelpersChanged(remeasureRequested, constraintSet)
                composer.updateRememberedValue(rememberedHelpersChanged)
            }
            val onHelpersChanged = rememberedHelpersChanged as Function0<Unit>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedSemantics = composer.rememberedValue()
            // The semantics block is keyed on the measurer instance, so it tracks the same
            // Measurer that the policy uses.
            if (measurerChanged || rememberedSemantics === Composer.Empty) {
                rememberedSemantics = MainScreenPaddedContentSemantics(measurer)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val measurerSemantics = rememberedSemantics as (SemanticsPropertyReceiver) -> Unit
            sourceInformationMarkerEnd(composer)

            // MultiMeasureLayout lets children be measured more than once in a single pass, which
            // the constraint measurement can need. The content lambda is remembered under a fixed
            // key. It receives the tracker, the scope and the helpers callback along with all of
            // the screen state and callbacks.
            MultiMeasureLayout(
                modifier.semantics(properties = measurerSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    MainScreenPaddedContentLayout(
                        contentTracker,
                        scope,
                        onHelpersChanged,
                        settingsState,
                        tunerOutputState,
                        metaState,
                        tunerUiState,
                        noteLanguage,
                        onNoteClick,
                        deviceCurrentWidth,
                        showProDialog,
                        onMicClick,
                        onPlayClick,
                        toastState,
                        selectedInstrument,
                        setTuning,
                        setChromaticMode,
                        instruments,
                        changeInstrumentFamily,
                        setNumberOfStrings,
                        hideToast,
                        hideWarning,
                        hideTunerDropdown,
                    ),
                    composer,
                    54,
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composer,
                48,
                0,
            )
            // This closes the replace group opened before the layout. Start and end calls must
            // stay paired, or the composer's group structure is corrupted.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing relevant changed, so the composer keeps the content emitted earlier for this
            // group.
            composer.skipToGroupEnd()
        }
    }
}
