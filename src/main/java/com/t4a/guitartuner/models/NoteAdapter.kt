/*
 * Writes a Note as a two-item list of its baseName and its frequency rounded to three decimals,
 * but reads a Note back from a plain name string.
 */
package com.t4a.guitartuner.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.round

class NoteAdapter {
    @ToJson
    fun toJson(note: Note): List<String> {
        return listOf(note.baseName, getNoteFrequency(note).round(3).toString())
    }

    @FromJson
    fun fromJson(note: String): Note {
        return Note(note)
    }
}
