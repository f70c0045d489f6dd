package com.t4a.guitartuner.utils

object Regex {
    val notes = "([CDEFGAB])".toRegex()
    val alterations = "(♯+|♭+)".toRegex()
    /**
     * Matches a single digit only.
     */
    val octaves = "(\\d)".toRegex()
    /**
     * Both groups may match empty, so every string matches at its start.
     */
    val root =
        "^([a-gA-G]?)(♯+|♭+|)".toRegex() // matches an optional note letter a-g followed by optional sharps or flats
}
