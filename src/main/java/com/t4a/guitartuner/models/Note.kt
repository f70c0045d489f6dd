/*
 * Parses a note name into derived fields and computes neighbouring notes, enharmonic spellings and
 * tuning offsets in cents. Every derived value is fixed at construction from baseName. The methods
 * that move to other notes build new Note instances from strings rather than changing this one.
 * Position within NOTES drives stepping and enharmonics, and display names come from the shared
 * NoteTranslator.
 */
package com.t4a.guitartuner.models

import com.squareup.moshi.JsonClass
import com.t4a.guitartuner.utils.NOTES
import com.t4a.guitartuner.utils.NOTES_FLAT
import com.t4a.guitartuner.utils.NOTES_SHARP
import com.t4a.guitartuner.utils.NoteTranslator
import com.t4a.guitartuner.utils.frequencyBySemitone
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.round
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
class Note(val baseName: String){
    val noteTranslator : NoteTranslator = NoteTranslator.getInstance()
    /**
     * Only the final character is checked, so an octave is a single digit, and a name without one
     * gets octave -1.
     */
    val hasOctave : Boolean = Character.isDigit(baseName[baseName.length-1])
    val isSharp: Boolean = baseName.contains('♯') or baseName.contains('#')
    /**
     * Any lowercase 'b', as well as '♭', marks the note as flat.
     */
    val isFlat: Boolean = baseName.contains('♭') or baseName.contains('b')
    val baseRoot: String = baseName.getOrNull(0).toString()
    val noteName: String = if (hasOctave) baseName.substring(0, baseName.length-1) else baseName
    val octave : Int = if(hasOctave) baseName.last().toString().toInt() else -1
    /**
     * Set to -1 when noteName is not an entry of NOTES.
     */
    val value : Int = NOTES.indexOf(noteName)
    val sampleName : String = baseName.replace("♯","s")+".mp3"

    init {
        if(baseName=="") throw Exception("NoteModel: Empty name")
    }

    /**
     * Sharps map to the next NOTES entry spelled flat, and flats map to the previous entry spelled
     * sharp. Off either end, the lookup wraps to NOTES[0] or NOTES[11]. The octave digit is kept
     * unchanged, and natural notes return a new Note with the same name.
     */
    fun getEnharmonic(): Note = if (isSharp) {
        if(hasOctave){
            Note("${NOTES.getOrElse(value+1){NOTES[0]}}♭${octave}")
        }else{
            Note("${NOTES.getOrElse(value+1){NOTES[0]}}♭")
        }
    } else if (isFlat) {
        if(hasOctave) {
            Note("${NOTES.getOrElse(value-1){NOTES[11]}}♯${octave}")
        }else{
            Note("${NOTES.getOrElse(value-1){NOTES[11]}}♯")
        }
    } else {
        if(hasOctave) Note(baseName) else Note(baseName)
    }

    /**
     * Sharp and flat spellings always appear in sharp/flat order, and only the second part carries
     * the octave.
     */
    fun getNameExtended() : String = if (isSharp) {
        noteTranslator.translateNote(this, false) + "/" + noteTranslator.translateNote(this.getEnharmonic())
    } else if (isFlat) {
        noteTranslator.translateNote(this.getEnharmonic(), false) + "/" + noteTranslator.translateNote(this)
    } else {
        noteTranslator.translateNote(this)
    }

    fun getTranslatedName(withOctave:Boolean = true) : String = noteTranslator.translateNote(this, withOctave)

    /**
     * Returns the cents of f1 relative to this note; for example, f1=445 against f2=440 gives
     * 1200·log2(445/440) ≈ 19.56.
     */
    fun findCents(f1: Double, reference: Double): Double {
        val f2 : Double = getNoteFrequency(this, reference.roundToInt())
        val commonNotes = Array(9) { 0.0 }
        val index : Int = if(isFlat) { NOTES_FLAT.indexOf(noteName) } else { NOTES_SHARP.indexOf(noteName) }
        for (i in commonNotes.indices) {
            // Candidate semitone offsets from reference are 12·i plus index-60, with the first
            // three indices shifted up one octave; for example, index 5 with i=1 gives -43.
            val multiplier = 12 * (if (index < 3) i + 1 else i)
            commonNotes[i] = frequencyBySemitone(reference, multiplier+(index-60)).round()
        }
        return if(!(f1 > 1 && f2 > -1)) {
            // fall back to the closest octave of this note
            var e = Double.MAX_VALUE
            commonNotes.forEach { f3 ->
                val cents = 1200 * log2(f1 / f3)
                if (abs(cents) < abs(e)) e = cents
            }
            // If f1 is zero or negative, every candidate yields an infinite or NaN cents value,
            // nothing beats MAX_VALUE, and NaN is returned.
            if(e == Double.MAX_VALUE)  Double.NaN else e
        } else {
            1200 * log2(f1 / f2)
        }
    }

    fun getPreviousNote() : Note = run {
        val currentNote : Int = NOTES.indexOf(this.noteName)
        var previousNoteIndex = currentNote-1
        // The octave changes only across the boundary between NOTES indices 2 and 3, and a
        // resulting negative octave drops the digit from the name.
        val previousNoteOct = if(previousNoteIndex == 2) this.octave-1 else this.octave
        if(previousNoteIndex < 0) previousNoteIndex = NOTES.size-1
        val previousNoteStr = if(previousNoteOct < 0) NOTES[previousNoteIndex] else NOTES[previousNoteIndex] + previousNoteOct
        Note(previousNoteStr)
    }

    fun getNextNote() : Note = run {
        val currentNote : Int = NOTES.indexOf(this.noteName)
        var nextNoteIndex = currentNote+1
        val nextNoteOct = if(nextNoteIndex == 3) this.octave+1 else this.octave
        // Past the last entry, the index becomes currentNote-11.
        if(nextNoteIndex >= NOTES.size) nextNoteIndex = currentNote-11
        val nextNoteStr = if(nextNoteOct < 0) NOTES[nextNoteIndex] else NOTES[nextNoteIndex]+nextNoteOct
        Note(nextNoteStr)
    }
}
