/*
 * Tuning model built by splitting a comma-separated note definition, with a search for the note
 * nearest a measured frequency.
 */
package com.t4a.guitartuner.models.tunings

import com.t4a.guitartuner.models.Note
import kotlin.math.absoluteValue

data class NewTuning(
    val name : String,
    val definition: String,
    var notes: List<Note> = definition.split(",".toRegex()).map { Note(it) },
    val warning: String,
    val pro: Boolean = false) {

    // Ranks the notes by the absolute value of findCents; an empty list yields index 0.
    fun findClosestNoteIndex(frequency: Double, referenceFrequency: Double = 440.0): Int {
        val notePositions = notes.map { it.findCents(frequency, referenceFrequency).absoluteValue }
        return notePositions.withIndex().minByOrNull { it.value }?.index ?: 0
    }

}
