@file:JvmName("IntervalKt")

package com.t4a.guitartuner.tunerengine

import com.t4a.guitartuner.utils.NOTES_SHARP

fun calculateSemitonesDifference(n1: TunerNote, n2: TunerNote): Int {
    var base = NOTES_SHARP.indexOf(n2.note) - NOTES_SHARP.indexOf(n1.note)
    base -= n1.alterationValue
    base += n2.alterationValue
    // Only one wrap is applied, so the result is 0..11 only when the raw difference lies in
    // -12..11.
    if (base < 0) base += 12
    return base
}
