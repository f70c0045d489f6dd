/*
 * Draws an instrument head image, a vector overlay and one tuning key button per string inside a
 * ConstraintLayout scope. invoke first writes contentTracker, a state value that other code can
 * read. It then reads the scope's helpers hash, resets the scope and creates new references and
 * guidelines. Buttons are placed from buttonCoordinates, and each one is paired by index with a
 * note. The helpers hash is taken before the reset and checked again afterwards, and
 * onHelpersChanged runs only when the two values differ.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote

private class InstrumentViewConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val leftHanded: Boolean,
    private val drawableId: Int,
    private val buttonCoordinates: Array<FloatArray>,
    private val overlayPath: String,
    private val notes: List<Note>,
    private val selectedString: Int,
    private val noteLanguage: NoteLanguages,
    private val onNoteClick: (Note, Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        scope.apply {
            // This takes a snapshot of the helpers hash before anything is rebuilt, so the
            // guidelines created below can be compared with it at the end.
            val beforeChange = helpersHashCode

            // Clears the refs and helpers left from the previous composition, so this pass builds
            // its layout from nothing.
            reset()
            val (refHead, refOverlay) = createRefs()

            // The overlay path is drawn on a 700 by 900 viewport at 700 by 900 dp, so one path
            // unit maps onto one dp.
            val painter = rememberVectorPainter(700.dp, 900.dp, 700f, 900f, content = { _, _ ->
                Path(pathData = addPathNodes(overlayPath))
            })
            val headModifier = Modifier.constrainAs(refHead, InstrumentHeadConstraint)
            // A horizontal scale of -1 mirrors the head for left-handed players, and the vertical
            // scale stays at 1.
            StableImage(
                headModifier.scale(if (leftHanded) -1.0f else 1.0f, 1.0f),
                "Instrument head",
                drawableId
            )

            // The constraint object is keyed on refHead, so it is reused for as long as the
            // reference stays the same.
            val overlayConstraint = remember(refHead) { InstrumentHeadOffsetConstraint(refHead) }
            val overlayModifier = Modifier.constrainAs(refOverlay, overlayConstraint)
                .scale(
                    if (leftHanded) -1.0f else 1.0f,
                    1.0f
                )
            Image(painter, "", overlayModifier)
            // Each coordinate is [x, fraction from the top, size factor]
            buttonCoordinates.forEachIndexed { i, coord ->
                val xPos = coord[0]
                val yPos = coord[1]
                val size = coord[2]

                // Places the guideline at the fraction yPos of the height, so 0.25 puts the key a
                // quarter of the way down.
                val offsetY = createGuidelineFromTop(yPos)

                // Notes are matched to coordinates by index, so notes needs at least as many
                // entries as buttonCoordinates or this lookup throws.
                val note = notes[i]

                val noteRef = createRef()
                val textSize = 16.sp

                val keyConstraint = remember(leftHanded, xPos, size, offsetY) {
                    KeyConstraint(leftHanded, xPos, size, offsetY)
                }
                val noteModifier = Modifier.constrainAs(noteRef, keyConstraint)
                .size(Dp(64 * size))
                // The note name is followed by its octave in a smaller span that sits lower: at 16
                // sp the octave is 12.8 sp and shifted down by 0.1.
                val noteText = buildAnnotatedString {
                    append(formatNote(note, noteLanguage, false))
                    val style = SpanStyle(
                        baselineShift = BaselineShift(-.1f),
                        fontSize = 0.8f * textSize.value.sp
                    )
                    withStyle(style) {
                        append(note.octave.toString())
                    }
                }
                // Only the button whose index equals selectedString is shown as selected, and its
                // click action carries both the note and that index.
                TunerKeyButton(
                    noteModifier,
                    noteText,
                    i == selectedString,
                    KeyClickAction(onNoteClick, note, i)
                )
            }
            // When helpers such as guidelines change, the layout is told to measure again
            if (helpersHashCode != beforeChange) {
                // SideEffect runs the callback after the composition is applied, not while
                // composing.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
