/*
 * Root of the tunings JSON: a list of instruments.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TuningCollection(
    val instruments: List<Instrument>
)
