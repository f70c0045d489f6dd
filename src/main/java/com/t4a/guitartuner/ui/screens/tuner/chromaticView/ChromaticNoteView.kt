/*
 * Shows a note's name centred in a padded, full-height box, with the font size taken from the
 * given cell width. A note that is neither sharp nor flat gets one label. Any other note gets a
 * column holding the note and its enharmonic, both at a smaller size so the two lines fit the same
 * cell.
 */
package com.t4a.guitartuner.ui.screens.tuner.chromaticView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.utils.formatNote
import com.t4a.guitartuner.utils.nonScaledSp
import com.t4a.guitartuner.utils.NoteLanguages

import kotlin.math.roundToInt

@Composable
fun ChromaticNoteView(
    modifier: Modifier = Modifier,
    note:Note,
    cellWidth : Dp = 0.dp,
    noteLanguage:NoteLanguages = NoteLanguages.Standard
) {
    Box(modifier = modifier
        .fillMaxHeight()
        .padding(8.dp),
        contentAlignment = Alignment.Center){

        // A note that is either sharp or flat goes to the stacked branch below.
        if(!note.isSharp && !note.isFlat) {


            // A single label uses half the cell width, so a 40.dp cell gives a size of 20.
            val fontSize = (cellWidth.value*0.5f).roundToInt().nonScaledSp
            Text(
                text = formatNote(note, noteLanguage, false),
                fontSize = fontSize
            )
        }
        else {
        // Sharp/flat notes show both enharmonic spellings stacked
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start)
        {
            // Two labels share the cell at 0.4 of its width, so a 40.dp cell gives 16 for each
            // line.
            val fontSize =(cellWidth.value*0.4f).roundToInt().nonScaledSp

            Text(text = formatNote(note, noteLanguage, false),
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = fontSize,
                textAlign = TextAlign.Center)

            Text(text = formatNote(note.getEnharmonic(), noteLanguage, false),
                modifier =  Modifier
                    .fillMaxWidth(),
                fontSize = fontSize,
                textAlign = TextAlign.Center)
        }
        }
    }


}

@Preview
@Composable
fun ChromaticNoteViewPreview(){
    // The sharp note sends the preview through the stacked two-label branch.
    ChromaticNoteView(note = Note("A♯2"))
}
