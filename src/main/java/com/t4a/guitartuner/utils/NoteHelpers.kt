package com.t4a.guitartuner.utils

import com.t4a.guitartuner.models.Note
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Collection of methods to deal with some Music theory.
 */

const val FLAT = "♭"
const val SHARP = "♯"

/**
 * Names of the twelve notes of the chromatic scale, starting at A.
 */
val NOTES = arrayOf(
    "A",
    "A$SHARP",
    "B",
    "C",
    "C$SHARP",
    "D",
    "D$SHARP",
    "E",
    "F",
    "F$SHARP",
    "G",
    "G$SHARP",
)

/**
 * The same twelve notes spelled with sharps, as the tuner engine indexes them (A is 0, C is 3).
 */
val NOTES_SHARP = NOTES

/**
 * The twelve notes spelled with flats, at the same indices as NOTES_SHARP.
 */
val NOTES_FLAT = arrayOf(
    "A",
    "B$FLAT",
    "B",
    "C",
    "D$FLAT",
    "D",
    "E$FLAT",
    "E",
    "F",
    "G$FLAT",
    "G",
    "A$FLAT",
)

/**
 * The seven natural notes, in the order of NOTES.
 */
val BASE_NOTES = arrayOf("A", "B", "C", "D", "E", "F", "G")

/**
 * Semitones of the perfect or major interval of each degree, from the unison (1) to the seventh.
 */
val INTERVAL_VALUES = arrayOf(0, 2, 4, 5, 7, 9, 11)

/**
 * The degrees whose intervals are perfect rather than major or minor.
 */
val PERFECT_INTERVALS = arrayOf(1, 4, 5)

/**
 * Names of the twelve notes of the chromatic scale (with alternative flat names, too).
 */
val NOTES_EXTENDED = arrayOf(
    "A",
    "A$SHARP/B$FLAT",
    "B",
    "C",
    "C$SHARP/D$FLAT",
    "D",
    "D$SHARP/E$FLAT",
    "E",
    "F",
    "F$SHARP/G$FLAT",
    "G",
    "G$SHARP/A$FLAT"
)

/**
 * Formats the note in the supplied note language. In German notation B flat is written as "B".
 *
 * @return the formatted note name
 */
fun formatNote(note: Note, noteLanguage: NoteLanguages = NoteLanguages.Standard, withOctave: Boolean = false): String {
    if (noteLanguage == NoteLanguages.German && note.baseRoot == "B" && note.isFlat) {
        return "B" + if (withOctave && note.hasOctave) note.octave else ""
    }
    val noteRootStr = when (noteLanguage) {
        NoteLanguages.Standard -> note.baseRoot
        else -> noteLanguage.notes[NoteLanguages.Standard.notes.indexOf(note.baseRoot)]
    }
    val isSharp = note.isSharp
    val isFlat = note.isFlat
    val octave = note.octave
    return "${noteRootStr}${if (isSharp) SHARP else if (isFlat) FLAT else ""}${
        if (
            withOctave && octave != -1
        ) octave else ""
    }"
}


/**
 * Computes the frequency of the notes by semitone
 *
 * @param frequency the initial frequency
 * @param semitone  the number of semitones to transpose
 * @return the calculated frequency
 */
fun frequencyBySemitone(frequency: Double, semitone: Int): Double {
    // Each semitone multiplies by 2^(1/12). For example, 440 Hz shifted by 12 gives 880 Hz, and
    // shifted by 1 gives about 466.16 Hz.
    return frequency * (2.0.pow(1.0 / 12.0)).pow(semitone.toDouble())
}

/**
 * Get next semitone frequency.
 *
 * @return the next higher frequency
 */
fun nextSemitoneFrequency(frequency: Double): Double {
    return frequencyBySemitone(frequency, 1)
}

/**
 * Get the previous semitone frequency.
 *
 * @return the low frequency
 */
fun previousSemitoneFrequency(frequency: Double): Double {
    return frequencyBySemitone(frequency, -1)
}

/**
 * Calculate the diffrence in cents.
 *
 * @param frequency       input frequency
 * @param targetFrequency target frequency
 * @return the difference in cents
 */
fun getCents(frequency: Double, targetFrequency: Double): Double {
    // An octave is 1200 cents, so 880 against 440 gives +1200. Results are negative when frequency
    // is below the target.
    return 1200 * log2(frequency / targetFrequency)
}

/**
 * Get the closest note to the provided frequency.
 */
fun getClosestNote(frequency: Double, referenceTuning: Int = 440): Note {
    // calculate the offset in semitones. 12 is the number of notes in an octave.
    val offset = log2(frequency / referenceTuning).times(12).roundToInt()

    // standardize the offset to 0-11
    val pitchNormalizedToOctave = when {
        // Kotlin's % keeps the dividend's sign, so an offset of -1 gives -1 % 12 = -1, which
        // becomes 11 (G♯).
        offset % 12 < 0 -> offset % 12 + 12
        offset % 12 >= 12 -> offset % 12 - 12
        else -> offset % 12
    }

    // 57 semitones below the reference is the start of octave 0 (about 16.35 Hz at 440). For C
    // (index 3), rounding instead of truncating counts a slightly flat C in the higher octave: 261
    // Hz gives log2 ≈ 3.997, so octave 4 rather than 3.
    val octave = when (pitchNormalizedToOctave) {
        3 -> log2(frequency / frequencyBySemitone(referenceTuning.toDouble(), -57)).roundToInt()
        else -> log2(frequency / frequencyBySemitone(referenceTuning.toDouble(), -57)).toInt()
    }

    // get the note based on pitch and reference tuning.
    return Note("${NOTES[pitchNormalizedToOctave]}$octave")
}

fun getClosestFrequency(frequency: Double, referenceTuning: Int = 440): Double {
    val noteNumberInReferenceOctave = log2(frequency / referenceTuning) * 12.0
    // Snaps to the nearest semitone. For example, 450 Hz is 0.39 semitones above 440, which rounds
    // to 0, so the result is 440 Hz.
    return referenceTuning * (2.0.pow(1.0 / 12.0)).pow(noteNumberInReferenceOctave.roundToInt())
}

/**
 * Calculate the frequency of a given note.
 *
 * @param note The note.
 * @return the frequency
 */
fun getNoteFrequency(note: Note, referenceTuning: Int = 440): Double {
    val octave = note.octave
    val noteName = note.noteName
    // noteName must be spelled as in NOTES (sharps only); otherwise indexOf gives -1.
    val noteIndex = NOTES.indexOf(noteName)
    // NOTES starts at A but octave numbers change at C, so A–B count one octave up. A4 gives 0,
    // and E2 gives 24 + 7 - 60 = -29, which is about 82.41 Hz.
    val semitone = 12 * (octave + if (noteIndex < 3) 1 else 0) + noteIndex - 5 * 12
    return frequencyBySemitone(referenceTuning.toDouble(), semitone)
}
