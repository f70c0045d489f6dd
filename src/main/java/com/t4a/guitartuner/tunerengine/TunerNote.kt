package com.t4a.guitartuner.tunerengine

import com.t4a.guitartuner.utils.NOTES_FLAT
import com.t4a.guitartuner.utils.NOTES_SHARP
import com.t4a.guitartuner.utils.BASE_NOTES
import com.t4a.guitartuner.utils.Regex
import com.t4a.guitartuner.utils.modulo
import com.t4a.guitartuner.utils.round
import com.t4a.guitartuner.utils.frequencyBySemitone
import kotlin.math.abs
import kotlin.math.log2

class TunerNote(inputName: String, var referenceFrequency: Double = 440.0) {
    var name: String = inputName
    var note: String = ""
    var alteration: String = ""
    private var noteWithAlteration: String = ""
    private var noteIndex: Int = -1
    var octave: Int = -1
    var midi: Int = -1
    var filename: String = ""
    var frequencies: Array<Double> = arrayOf(0.0)
    var alterationValue: Int = 0
    var frequency: Double = 0.0

    init {
		// ASCII alterations are converted to their musical symbols
		name = name.replace("#", "\u266f").replace("b", "\u266d")
		// get the note, it's mandatory
		note = Regex.notes.find(name)?.value
			?: throw Exception("Note name isn't formatted properly : $name")
        // get the alteration if it exists
        alteration = Regex.alterations.find(name)?.value ?: ""
        // calc alteration value
        alterationValue = (alteration.split("\u266f").size - 1) - (alteration.split("\u266d").size - 1)
        // calculate NoteWithAlteration
        noteWithAlteration = note + alteration
        // get note index in notes list
        noteIndex = if (isFlat()) NOTES_FLAT.indexOf(noteWithAlteration) else NOTES_SHARP.indexOf(noteWithAlteration)
        // get the octave if it exists
        octave = Regex.octaves.find(inputName)?.value?.toInt() ?: octave
        // calculate midi number
        if (octave >= 0) {
            // Octave numbering steps up at index 3, so later indices use octave - 1. Index 0 in
            // octave 4 gives 69, the number that maps to the reference frequency below.
            midi = noteIndex + 21 + ((if (noteIndex >= 3) octave - 1 else octave) * 12)
        }
		// calculate the filename
		filename = format().replace("\u266f", "s")
		// calculate main frequency if octave exists
		frequency = if (octave >= 0) frequencyBySemitone(referenceFrequency, midi - 69).round() else -1.0
		// create array of frequencies for all the possible octaves
		frequencies = Array(9) { 0.0 }
		for (i in frequencies.indices) {
			// Entry i is this note's frequency in octave i, using the same offset as midi. Index 0
			// with i = 4 gives offset 0, which is the reference frequency.
			frequencies[i] = frequencyBySemitone(referenceFrequency, noteIndex + ((if (noteIndex < 3) i + 1 else i) * 12) - 60).round()
		}
    }

    fun findCents(f: Double): Double {
		// auxiliar function to select the closest frequency to a note
		fun closestTo(f: Double, a: MutableList<Double>): Double {
			var res = Double.MAX_VALUE
			for (v in a) {
				val cents = 1200 * log2(f / v)
				if (abs(cents) < abs(res)) res = cents
			}
			// An empty list yields NaN instead of MAX_VALUE.
			return if (res == Double.MAX_VALUE) Double.NaN else res
		}
		// With an octave, cents are measured against that pitch. Without one (frequency is -1.0),
		// they are measured against the nearest of the nine octaves.
		return if (f > 1 && frequency > -1) 1200 * log2(f / frequency) else closestTo(f, frequencies.toMutableList())
    }

    fun getEnharmonic(): TunerNote {
        val indexEnhamonic: Int = NOTES_SHARP.indexOf(noteWithAlteration).run {
			if (this < 0) NOTES_FLAT.indexOf(noteWithAlteration) else this
		}
        return if (isSharp()) {
			// A sharp note is respelled as the next list entry plus ♭, wrapping to index 0 past
			// the end.
			if (octave >= 0) TunerNote(NOTES_SHARP.getOrElse(indexEnhamonic + 1) { NOTES_SHARP[0] } + "\u266d" + octave)
            else TunerNote(NOTES_SHARP.getOrElse(indexEnhamonic + 1) { NOTES_SHARP[0] } + "\u266d")
        } else if (isFlat()) {
			if (octave >= 0) TunerNote(NOTES_SHARP.getOrElse(indexEnhamonic - 1) { NOTES_SHARP[11] } + "\u266f" + octave)
			else TunerNote(NOTES_SHARP.getOrElse(indexEnhamonic - 1) { NOTES_SHARP[11] } + "\u266f")
        }
        else TunerNote(note)
    }

    fun isSharp(): Boolean {
        return (alterationValue >= 1)
    }

    fun isFlat(): Boolean {
        return (alterationValue <= -1)
    }

	fun transpose(semitone: Int): TunerNote {
		// creates a new note <semitone> semitones up the current note
		return if (isFlat()) {
			// modulo keeps the index inside the list for negative steps. The result has no octave.
			TunerNote(NOTES_FLAT[(NOTES_FLAT.indexOf(note + alteration) + semitone).modulo(NOTES_FLAT.size)])
		} else {
			TunerNote(NOTES_SHARP[(NOTES_SHARP.indexOf(note + alteration) + semitone).modulo(NOTES_SHARP.size)])
		}
	}

	fun transpose(interval: String): TunerNote = transpose(Interval(interval))

	fun transpose(interval: Interval): TunerNote {
		// Transpose a note using an interval object
		var index = BASE_NOTES.indexOf(note) + interval.baseInterval - 1
		// Wraps past the last letter. A baseInterval of 1 keeps the same letter.
		while (index >= BASE_NOTES.size) index -= BASE_NOTES.size
		val output = TunerNote(BASE_NOTES[index])
		// The gap between the interval's semitones and the letter distance, taken within an octave,
		// is corrected with up to two sharps or flats. Any other gap leaves the note natural.
		when ((interval.semitones - calculateSemitonesDifference(this, output) + 6).modulo(12) - 6) {
			1 -> { output.sharpen() }
			-1 -> { output.flatten() }
			2 -> { output.sharpen(); output.sharpen() }
			-2 -> { output.flatten(); output.flatten() }
		}
		return TunerNote(output.format())
	}

	fun flatten() {
        // Removes an existing sharp instead of appending a flat, so a sharp and a flat are not
        // stacked.
        alteration = if (isSharp()) alteration.removeRange(0..0) else "$alteration\u266d"
        alterationValue--
    }

    fun sharpen() {
        alteration = if (isFlat()) alteration.removeRange(0..0) else "$alteration\u266f"
        alterationValue++
    }

    fun nextSemitoneNote(): TunerNote = transpose(1)

    fun previousSemitoneNote(): TunerNote = transpose(-1)

    fun format(
		withAlteration: Boolean = true,
		withOctave: Boolean = true,
		alterationType: String = ""
	): String {
		val out = StringBuilder("")
		if (withAlteration) {
			// Respells through the enharmonic only when the current spelling is of the opposite
			// kind.
			if (alterationType == "sharp" && isFlat()) {
				val e = getEnharmonic()
				out.append(e.note)
				out.append(e.alteration)
			} else if (alterationType == "flat" && isSharp()) {
				val e = getEnharmonic()
				out.append(e.note)
				out.append(e.alteration)
			} else {
				out.append(note)
				out.append(alteration)
			}
		} else out.append(note)
		if (withOctave && octave >= 0) out.append(octave)
		return out.toString()
	}

    override fun toString(): String {
		return this.format()
    }
}
