/*
 * Note click handler that ignores both the index and note.
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.models.Note

internal object NoOpOnNoteClick : Function2<Int, Note, Unit> {
    override fun invoke(index: Int, note: Note) {
    }
}
