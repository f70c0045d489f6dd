/*
 * Moshi-serialized tuning whose notes string is split on commas into Note objects and searched for
 * the note nearest a measured frequency. The default is standard six-string tuning.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonClass
import com.t4a.guitartuner.models.Note
import kotlin.math.absoluteValue

@JsonClass(generateAdapter = true)
data class Tuning(val name: String,
                  // comma separated string of notes: "E2,A2,D3,G3,B3,E4"
                   val notes: String,
                   var notesArray: List<Note> = notes.split(",".toRegex()).map { Note(it) },
                   val warning: String,
                   val pro: Boolean = false) {

    companion object {
        val default = Tuning("Standard", "E2,A2,D3,G3,B3,E4", warning = "")
    }

     // Returns the index of the note with the smallest absolute findCents result, taking the first
     // one on ties, or 0 when notesArray is empty.
     fun findClosestNoteIndex(frequency: Double, referenceFrequency: Double = 440.0): Int {
        val notePositions = notesArray.map { it.findCents(frequency, referenceFrequency).absoluteValue }
        return notePositions.withIndex().minByOrNull { it.value }?.index ?: 0
    }

    override fun toString(): String {
        return "Tuning $name : $notes - $warning - $pro"
    }
}
