package com.t4a.guitartuner.tunerengine

import com.t4a.guitartuner.utils.INTERVAL_VALUES
import com.t4a.guitartuner.utils.NOTES_SHARP
import com.t4a.guitartuner.utils.PERFECT_INTERVALS
import com.t4a.guitartuner.utils.modulo

/**
 * Interval is a class that defines a musical interval (e.g. `P1`, `M3`, etc).
 * The quality may be `P`, `M`, `m`, `A` (augmented) or `d` (diminished).
 */
class Interval (val name: String) {

    val quality: Char
    val interval: Int
    val baseInterval: Int
    val perfectible: Boolean
    val offset: Int
    val semitones: Int

    /**
     * A name shorter than two characters, or with a non-numeric tail, throws when parsed.
     */
    init {
        // splitting the name in two different parts.
        quality = name[0]
        // according with Kotlin doc, the last index in slice is non-inclusive.
        interval = name.slice(1 until name.length).toInt()
        // but the base interval must not be a compound number (9, 10, 11...)
        // All compound intervals are octave + basicInterval
        baseInterval = if (interval > 7) (interval - 1).modulo(7) + 1 else interval
        // perfect intervals can only be diminished, perfect or augmented,
        // the other ones can also be minor or major.
        perfectible = PERFECT_INTERVALS.contains(baseInterval)

        // Offsets shift the INTERVAL_VALUES entry. Perfect intervals move by one either way; the
        // others count from major, so minor is -1 and diminished is -2.
        offset = when {
            perfectible -> when (quality) {
                'A' -> 1
                'd' -> -1
                else -> 0
            }

            else -> when (quality) {
                'A' -> 1
                'd' -> -2
                'm' -> -1
                else -> 0
            }
        }
        // define the semitones for this interval.
        semitones = INTERVAL_VALUES[baseInterval - 1] + offset
    }
}

fun calculateSemitonesDifference(n1: TunerNote, n2: TunerNote): Int {
    var base = NOTES_SHARP.indexOf(n2.note) - NOTES_SHARP.indexOf(n1.note)
    base -= n1.alterationValue
    base += n2.alterationValue
    // Only one wrap is applied, so the result is 0..11 only when the raw difference lies in
    // -12..11.
    if (base < 0) base += 12
    return base
}
