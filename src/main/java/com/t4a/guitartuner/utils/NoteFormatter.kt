package com.t4a.guitartuner.utils

import com.t4a.guitartuner.models.Note

/**
 * The default language comes from Enum.valueOf on the stored preference, which throws
 * IllegalArgumentException unless it is exactly a NoteLanguages constant name.
 */
class NoteFormatter(val prefs: Prefs) {
    /**
     * Formats the note in the supplied note language. In German notation B flat is written as "B".
     *
     * @return the formatted note name
     */
    fun formatNote(note: Note, noteLanguage: NoteLanguages = NoteLanguages.valueOf(prefs.noteLanguage), withOctave: Boolean = false): String {
        // German writes B flat as plain "B", so return before the lookup below turns "B" into "H".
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
        return "${noteRootStr}${if (isSharp) "♯" else if (isFlat) "♭" else ""}${
            if (
                withOctave && octave != -1
            ) octave else ""
        }"
    }
}
