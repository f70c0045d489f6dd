/*
 * Translates a note's name into the chosen note language through one shared instance, created on
 * first use, whose language field callers set before translating.
 */
package com.t4a.guitartuner.utils

import com.t4a.guitartuner.models.Note

class NoteTranslator private constructor(var language: NoteLanguages = NoteLanguages.Standard) {
    // the global instance of the note translator
    companion object {
        private var instance: NoteTranslator? = null


        fun getInstance(): NoteTranslator {
            if (instance == null) {
                instance = NoteTranslator()
            }
            return instance!!
        }
    }


    @Suppress("KotlinConstantConditions")
    fun translateNote(n: Note, withOctave: Boolean = true): String {
        var noteString = n.baseName // if the root has no translation: show plain original note name
        // Looks up the root's position among the Standard names and swaps that root inside the
        // base name, e.g. C becomes Do in Solfege; an unmatched root keeps the untranslated name.
        noteString = language.notes.getOrNull(NoteLanguages.Standard.notes.indexOf(n.baseRoot))
            ?.let { translatedNote ->
                n.baseName.replace(n.baseRoot, translatedNote)
            } ?: noteString
        // German writes B flat as a plain B, so the flat sign is dropped here.
        if (language == NoteLanguages.German && n.baseRoot == "B" && n.isFlat) {
            noteString = if (n.hasOctave) {
                "B${n.octave}"
            } else
                "B"
        }
        // Removes only the final character, the octave digit, so "A4" becomes "A".
        if (n.hasOctave && !withOctave) {
            noteString = noteString.substring(0, noteString.length - 1)
        }
        return noteString
    }

}
