/*
 * Provides a note click handler that ignores both the note and the index.
 */
package com.t4a.guitartuner.ui.screens.tuner

import com.t4a.guitartuner.models.Note

private object InstrumentViewPreviewNoteClick : Function2<Note, Int, Unit> {
    override fun invoke(note: Note, index: Int) {

    }
}
