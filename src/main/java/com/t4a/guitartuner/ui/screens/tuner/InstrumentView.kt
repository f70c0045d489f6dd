/*
 * Draws a stringed instrument's headstock with one tappable tuning key per string, a translucent
 * highlight over the selected string and a neck row beneath it. The instrument name picks the
 * drawable, the key positions and the overlay outlines. The selected index picks one outline,
 * which is parsed into a vector painter laid out in the same 700 by 900 space as the drawable.
 * Image, overlay and keys all flip horizontally for left-handed play, and a tap on a key reports
 * its note and index through onNoteClick.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.t4a.guitartuner.R
import com.t4a.guitartuner.common.exceptions.OverlayPathOutOfBounds
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.ui.elements.StableImage
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.Constants
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.utils.formatNote

@Composable
fun InstrumentView(
    modifier: Modifier = Modifier,
    instrumentName: String,
    leftHanded: Boolean = false,
    selectedString: Int = 0,
    onNoteClick: (Note, Int) -> Unit,
    notes: List<Note>,
    noteLanguage: NoteLanguages = NoteLanguages.Standard
) {
    // Names outside this list fall back to the six-string guitar drawable, but the map lookups
    // below still need the name as a key.
    val id: Int = when (instrumentName) {
        "banjo4" -> R.drawable.ih_banjo4
        "banjo5" -> R.drawable.ih_banjo5
        "violin" -> R.drawable.ih_violin
        "ukulele" -> R.drawable.ih_ukulele
        "bass4" -> R.drawable.ih_bass4
        "bass5" -> R.drawable.ih_bass5
        "bass6" -> R.drawable.ih_bass6
        "mandolin" -> R.drawable.ih_mandolin
        "guitar6" -> R.drawable.ih_guitar6
        "guitar7" -> R.drawable.ih_guitar7
        "guitar8" -> R.drawable.ih_guitar8
        "balalaika" -> R.drawable.ih_balalaika
        "charango" -> R.drawable.ih_charango
        else -> R.drawable.ih_guitar6
    }

    // Both lookups use !!, so a name missing from either map throws a NullPointerException before
    // anything is drawn.
    val coordList: Array<FloatArray> = Constants.BUTTON_COORDINATES[instrumentName]!!
    val pathList = Constants.OVERLAY_PATHS[instrumentName]!!

    // Only an index above the path count throws; an index equal to the count reaches the fallback
    // below, so with 4 paths index 4 shows path 0 while index 5 throws.
    if(selectedString > pathList.size) {
        throw OverlayPathOutOfBounds("Selected string index ($selectedString) is out of bounds for the overlay paths of the instrument: $instrumentName.",)
    }

    // Falls back to the first overlay path when the index is negative or past the last path
    val overlayPath: String = if (selectedString >= 0) {
        if (selectedString <= pathList.lastIndex) {
            pathList[selectedString]
        } else {
            pathList[0]
        }
    } else {
        pathList[0]
    }

    // Render drawable xml
    ConstraintLayout(modifier = modifier) {
        val (img, scaleRow) = createRefs()

        // 280 by 360 reduces to 7 by 9, the same ratio as the 700 by 900 viewport below, so the
        // overlay path coordinates line up with the drawable without distortion.
        ConstraintLayout(
            modifier = Modifier
                .aspectRatio(280f / 360f)
                .constrainAs(img, InstrumentBoxConstraints)
        ){
            val (instrumentHead, overlay) = createRefs()
            // The outline string is parsed inside the painter's content, and the 0.8 fill alpha
            // lets the drawn string underneath show through the highlight.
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
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }.scale(if (leftHanded) -1f else 1f, 1f),
                "Instrument head",
                id
            )
            // The overlay is linked to all four edges of the head image and gets the same
            // horizontal flip, so the highlight stays over the same string when mirrored.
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
            coordList.forEachIndexed { index, coordinates ->
                val (x, y, buttonScale) = coordinates
                // y is a fraction of the layout height, so each key keeps the same relative spot
                // whatever size the box is rendered at.
                val guideline = createGuidelineFromTop(y)
                // notes is read with the same index as the coordinate list, so it needs at least
                // as many entries as there are keys.
                val note = notes[index]
                val buttonRef = createRef()
                // The octave digit is drawn at 0.8 of this size, 12.8 sp, and shifted slightly
                // below the note's baseline.
                val fontSize = 16.sp
                // Key size scales from 64 dp, so a scale of 0.75 gives a 48 dp key; only the key
                // whose index equals selectedString is shown as selected.
                TunerKeyButton(
                    Modifier.constrainAs(buttonRef) {
                        // Mirroring the bias moves a key at 0.2 of the width to 0.8 for
                        // left-handed play, matching the flipped image.
                        val horizontalBias = if (leftHanded) 1f - x else x
                        linkTo(start = parent.start, end = parent.end, bias = horizontalBias)
                        linkTo(top = guideline, bottom = guideline)
                    }.size((64 * buttonScale).dp),
                    buildAnnotatedString {
                        append(formatNote(note, noteLanguage, false))
                        withStyle(SpanStyle(fontSize = fontSize * 0.8f, baselineShift = BaselineShift(-0.1f))) {
                            append(note.octave.toString())
                        }
                    },
                    index == selectedString,
                    { onNoteClick(note, index) }
                )
            }
        }

        // The neck row is placed relative to the headstock box and receives the same leftHanded
        // flag.
        NeckView(
            modifier = Modifier.constrainAs(scaleRow, InnerLayoutConstraints(img)),
            instrumentName = instrumentName,
            leftHanded = leftHanded
        )

    }
}

@Composable
@Preview(apiLevel = 33, showBackground = true, showSystemUi = true)
fun InstrumentViewPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This empty box takes half the column height, so the preview shows the instrument in the
        // lower half of the screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
        )
        // Only the instrument, notes and click handler are given, so selectedString stays 0 and
        // the first key is highlighted.
        InstrumentView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            instrumentName = "ukulele",
            onNoteClick = { _: Note, _: Int -> },
            notes = listOf(Note("E2"), Note("A2"), Note("D3"), Note("G3"), Note("B3"), Note("E4")),
        )
    }
}
