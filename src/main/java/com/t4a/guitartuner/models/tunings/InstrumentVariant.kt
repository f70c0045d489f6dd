/*
 * Pairs a string count with the tunings available for that count.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InstrumentVariant(
    val strings: Int,
    val tunings: List<Tuning>
)
