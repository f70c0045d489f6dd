package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet

import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote

import kotlinx.coroutines.channels.Channel

/**
 * Builds the layout content: the instrument head, its overlay, and one tuning key per entry of
 * buttonCoordinates. Refs are created again on every composition.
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
    // The measure policy reads this state, so writing it on every composition triggers a new
    // measure pass.
    contentTracker.value = Unit
    // Only an unset source is marked as Content; a value set elsewhere is kept.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears refs and guidelines from the previous composition before they are created again.
    scope.reset()
    with(scope) {
        val (instrumentHead, overlay) = createRefs()
        val vectorPainter = rememberVectorPainter(
            defaultWidth = 700.dp,
            defaultHeight = 900.dp,
            viewportWidth = 700f,
            viewportHeight = 900f,
            autoMirror = false
        ) { _, _ ->
            Path(
                pathData = PathParser().parsePathString(overlayPath).toNodes(),
                fill = SolidColor(Colors.secondaryColor),
                fillAlpha = 0.8f
            )
        }

        // Left-handed players get the instrument mirrored horizontally
        StableImage(
            Modifier.constrainAs(instrumentHead) {
                // The overlay below is linked to these bounds, so both draw over the same area.
                centerTo(parent)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.scale(if (leftHanded) -1f else 1f, 1f),
            "Instrument head",
            drawableId
        )
        Image(
            vectorPainter,
            "",
            Modifier.constrainAs(overlay) {
                linkTo(instrumentHead.start, instrumentHead.top, instrumentHead.end, instrumentHead.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.scale(if (!leftHanded) 1f else -1f, 1f)
        )

        // Each entry holds the horizontal position, the vertical position and the scale of a tuning key
        buttonCoordinates.forEachIndexed { index, coordinates ->
            val (x, y, buttonScale) = coordinates
            val guideline = createGuidelineFromTop(y)
            // notes needs at least as many entries as buttonCoordinates, or this throws
            // IndexOutOfBoundsException.
            val note = notes[index]
            val buttonRef = createRef()
            val fontSize = 16.sp
            // The size scales from 64dp, so a buttonScale of 0.75 gives 48dp.
            TunerKeyButton(
                Modifier.constrainAs(buttonRef) {
                    // The bias is mirrored with the image, so an x of 0.2 becomes 0.8 when
                    // left-handed.
                    val horizontalBias = if (leftHanded) 1f - x else x
                    linkTo(start = parent.start, end = parent.end, bias = horizontalBias)
                    // Linking top and bottom to the same guideline centres the key vertically on
                    // it.
                    linkTo(top = guideline, bottom = guideline)
                }.size((64 * buttonScale).dp),
                buildAnnotatedString {
                    append(formatNote(note, noteLanguage, false))
                    // The octave digit is 12.8sp for the 16sp note name and sits slightly lower.
                    withStyle(SpanStyle(fontSize = fontSize * 0.8f, baselineShift = BaselineShift(-0.1f))) {
                        append(note.octave.toString())
                    }
                },
                index == selectedString,
                { onNoteClick(note, index) }
            )
        }
    }
    // Remembered per scope and channel, so the same callback runs after each successful
    // composition.
    SideEffect(remember(scope, channel) { ConstraintSetUpdate(scope, start, end, channel) })
}

/**
 * Records the constraints produced by a composition, either as the first start and end sets or as
 * a later update.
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
            // trySend never suspends; if the channel cannot take the set, it is dropped.
            channel.trySend(constraintSet)
        } else {
            // On the first run, start and end hold the same snapshot.
            start.value = constraintSet
            end.value = start.value
        }
    }
}
