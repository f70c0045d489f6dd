/*
 * Draws a horizontal strip of note cells that scrolls so the target note sits under a tinted band
 * in the middle, shifted by its cents deviation. The strip holds three repeated octaves. The
 * target's base letter picks an index in the middle octave, and a sharp or flat moves it one step.
 * That index plus the cents becomes a pixel offset, which a launched effect applies to a Row that
 * cannot be scrolled by touch.
 */
package com.t4a.guitartuner.ui.screens.tuner.chromaticView

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.NoteLanguages
import kotlin.math.roundToInt

@Composable
fun ChromaticView(
    modifier: Modifier = Modifier,
    targetNote: Note,
    cents: Double,
    numberOfCells: Int = 5,
    noteLanguage: NoteLanguages = NoteLanguages.Standard
) {
    // Three identical octaves give the middle-octave indices cells on both sides, so a flat C
    // (index 11) or a sharp B (index 24) still lands on a real note.
    val notes = listOf(
        Note("C"), Note("C♯"), Note("D"), Note("D♯"), Note("E"), Note("F"), Note("F♯"), Note("G"), Note("G♯"), Note("A"), Note("A♯"), Note("B"),
        Note("C"), Note("C♯"), Note("D"), Note("D♯"), Note("E"), Note("F"), Note("F♯"), Note("G"), Note("G♯"), Note("A"), Note("A♯"), Note("B"),
        Note("C"), Note("C♯"), Note("D"), Note("D♯"), Note("E"), Note("F"), Note("F♯"), Note("G"), Note("G♯"), Note("A"), Note("A♯"), Note("B")
    )
    val scroll = rememberScrollState()

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Each cell gets an equal share of the width; the 450dp preview with five cells gives 90dp
        // cells.
        val itemWidth = maxWidth / numberOfCells

        // Indices point into the second octave, which starts at 12.
        val noteIndex = when (targetNote.baseRoot) {
            "C" -> 12
            "D" -> 14
            "E" -> 16
            "F" -> 17
            "G" -> 19
            "A" -> 21
            "B" -> 23
            else -> {
                // Any other base letter falls back to C.
                12
            }
        }
        val sharpOffset = if (targetNote.isSharp) 1 else 0
        val flatOffset = if (targetNote.isFlat) -1 else 0
        // If both the sharp and the flat flag are set, the two offsets cancel to the natural
        // index.
        val currentNoteIndex = noteIndex + sharpOffset + flatOffset

        // The offset is built in dp and converted to whole pixels because scrollTo takes pixels.
        // For G at 0 cents with 90dp cells, it is (19 - 3)·90 + 0 + 90 = 1530dp, so cell 17 is
        // leftmost and cell 19 sits in the middle of five; +50 cents adds 45dp, half a cell.
        val density = LocalDensity.current
        // display the target note in the center
        val hOffset = density.run {
            ((currentNoteIndex - 3) * itemWidth.value + ((itemWidth.value * cents / 100).toFloat() + itemWidth.value))
                .dp
                .toPx()
        }.roundToInt()

        // This effect is keyed on the offset, so it scrolls again whenever a reading, the target
        // note or the width moves it.
        LaunchedEffect(hOffset) {
            scroll.scrollTo(hOffset)
        }

        // This band is declared before the Row, so the note cells paint over it.
        Box(
            modifier = Modifier
                .background(Colors.mainColor.copy(alpha = 0.4f))
                .width(itemWidth)
                .fillMaxHeight()
                .align(Alignment.Center))

        // Touch scrolling is disabled, so only the effect above moves the strip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scroll, enabled = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            notes.forEach {
                ChromaticNoteView(Modifier.width(itemWidth), it, itemWidth, noteLanguage)
            }
        }
    }
}

@Preview
@Composable
fun ChromaticViewPreview() {
    // The fixed 450dp width gives 90dp cells with the default five cells.
    Box(
        modifier = Modifier
            .width(450.dp)
            .height(300.dp),
        contentAlignment = Alignment.TopStart
    ) { ChromaticView(targetNote = Note("G"), cents = 0.0) }
}
