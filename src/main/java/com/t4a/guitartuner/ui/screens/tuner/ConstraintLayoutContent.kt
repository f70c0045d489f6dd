/*
 * Composes the tuner screen's constraint-layout content and publishes each resulting constraint
 * set. Each entry point writes contentTracker, sets compositionSource to Content if it is still
 * Unknown, resets the shared scope and declares constraints. After composition it snapshots
 * scope.containerObject into a RawConstraintSet. The first snapshot fills both start and end, and
 * later ones go out through channel. The first function also hosts a nested layout for the
 * instrument body, which is re-measured when that content recomposes or its helpers change.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.designInfoProvider
import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.theme.dejaVuSansFamily
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    instrumentName: String,
    leftHanded: Boolean,
    drawableId: Int,
    buttonCoordinates: Array<FloatArray>,
    overlayPath: String,
    notes: List<String>,
    selectedString: Int,
    noteLanguage: NoteLanguages,
    onNoteClick: (Int, String) -> Unit,
) {
    // Written on every composition, so a measure block that reads this state is invalidated, the
    // same way innerContentTracker works below.
    contentTracker.value = Unit

    // Only an Unknown source is replaced; a value that is already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Clearing the scope first makes this pass declare its refs and constraints from scratch
    // instead of adding to the previous composition's.
    scope.reset()
    val (instrumentHead, neck) = scope.createRefs()

    val modifier = with(scope) {
        // Width is 0.7777778 times the height, e.g. a head 900 high is 700 wide.
        Modifier
            .aspectRatio(0.7777778f)
            .constrainAs(instrumentHead, InstrumentBoxConstraints)
    }

    // Nested constraint layout holding the instrument head
    val density = LocalDensity.current
    // The measurer, inner scope, flags and policy are remembered, so they survive recomposition
    // and keep referring to one another.
    val measurer = remember { Measurer(density) }
    val innerScope = remember { ConstraintLayoutScope() }
    // The Boolean's value carries no meaning; flipping it and reading it in the measure block
    // forces a remeasure.
    val remeasureRequester = remember { mutableStateOf(false) }
    // Wraps innerScope, so the constraints declared while InstrumentBody composes are what
    // performMeasure solves.
    val constraintSet = remember { ConstraintSetForInlineDsl(innerScope) }
    val innerContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // 257 is the optimization level handed to the measurer
    val measurePolicy = remember(measurer, 257) {
        // Reading innerContentTracker here and discarding the value subscribes this measure to it,
        // so each recomposition of the content, which writes it under neverEqualPolicy, triggers a
        // new measure.
        MeasurePolicy { measurables, constraints ->
            innerContentTracker.value
            // Solves constraintSet against the incoming constraints, measures the children and
            // returns the layout's size.
            val layoutSize = measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                257
            )
            // Read only to subscribe this measure to the toggles made by onHelpersChanged.
            remeasureRequester.value
            layout(
                layoutSize.width,
                layoutSize.height,
                placementBlock = MeasurerPlacementBlock(measurer, measurables)
            )
        }
    }
    // Runs when helper declarations change: toggling the flag forces a remeasure, and knownDirty
    // makes the constraint set rebuild.
    val onHelpersChanged = remember {
        {
            remeasureRequester.value = !remeasureRequester.value
            constraintSet.knownDirty = true
        }
    }
    // Exposes the measurer as the designInfoProvider semantics property and is rebuilt only when
    // the measurer changes.
    val designInfo: SemanticsPropertyReceiver.() -> Unit = remember(measurer) {
        { designInfoProvider = measurer }
    }

    // MultiMeasureLayout allows a child to be measured more than once in a pass. Its content
    // records innerScope's helper hash before the reset, composes the body and then compares the
    // hash.
    MultiMeasureLayout(
        modifier = modifier.semantics(properties = designInfo),
        measurePolicy = measurePolicy,
        content = {
            innerContentTracker.value = Unit
            val previousHelpersHashCode = innerScope.helpersHashCode
            innerScope.reset()
            InstrumentBody(
                leftHanded = leftHanded,
                drawableId = drawableId,
                buttonCoordinates = buttonCoordinates,
                overlayPath = overlayPath,
                notes = notes,
                selectedString = selectedString,
                noteLanguage = noteLanguage,
                onNoteClick = onNoteClick
            )
            if (innerScope.helpersHashCode != previousHelpersHashCode) {
                // SideEffect defers the state writes until the composition has been applied.
                SideEffect(onHelpersChanged)
            }
        },
    )

    // Remembered per head reference, so the same constraint object is reused and the neck always
    // takes the head's bounds.
    val neckConstraints = remember(instrumentHead) { FillHeadConstraints(instrumentHead) }
    NeckView(
        modifier = with(scope) { Modifier.constrainAs(neck, neckConstraints) },
        instrumentName = instrumentName,
        leftHanded = leftHanded,
    )

    SideEffect {
        // The container is cloned so that a later scope.reset cannot alter a set that has already
        // been handed out.
        val parentConstraintSet = RawConstraintSet(scope.containerObject.clone())

        // On the first run both are null, so start and end become the same set; every later run
        // sends with trySend, which does not suspend.
        if (start.value != null && end.value != null)
            channel.trySend(parentConstraintSet)
        else {
            start.value = parentConstraintSet
            end.value = start.value
        }
    }
}

/**
 * Variant that takes Note values; it resets the scope and publishes its set through
 * ConstraintSetUpdate.
 */
@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    leftHanded: Boolean,
    drawableId: Int,
    buttonCoordinates: Array<FloatArray>,
    overlayPath: String,
    notes: List<Note>,
    selectedString: Int,
    noteLanguage: NoteLanguages,
    onNoteClick: (Note, Int) -> Unit
) {
    contentTracker.value = Unit
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    with(scope) {
        // (The instrument head's layout is InstrumentView.)
    }
    // Keyed only on scope and channel, so one ConstraintSetUpdate is reused, and SideEffect runs
    // it after each successful composition.
    SideEffect(remember(scope, channel) { ConstraintSetUpdate(scope, start, end, channel) })
}

/**
 * Performs the same publishing step as the first function's SideEffect, packaged as a function
 * object so it can be remembered.
 */
internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both sets are known, further changes are sent through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}

/**
 * Holds the shared layout state as fields; invoke performs the tracking, reset and side-effect
 * steps on each composition.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val showAdditionalInfo: Boolean,
    private val lowFrequency: String?,
    private val highFrequency: String?,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content

        with(scope) {
            reset()

            // (The meter's layout is TunerView.)
        }

        // Remembered on scope and channel, so recomposition reuses the same side-effect object.
        SideEffect(
            remember(scope, channel) {
                ConstraintSetSideEffect(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel)
            }
        )
    }

}
