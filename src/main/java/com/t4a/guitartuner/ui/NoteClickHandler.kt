/*
 * Adapts a (note, index) click to a handler that takes (index, note).
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.models.Note

class NoteClickHandler(
    private val onNoteClick: (Int, Note) -> Unit
) : (Note, Int) -> Unit {
    override fun invoke(note: Note, stringIndex: Int) {
        onNoteClick(stringIndex, note)
    }
}
