/*
 * Holds a named instrument and its string-count variants; the default is a six-string guitar in
 * standard tuning.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Instrument(
    val name: String,
    val variants: List<InstrumentVariant>
){
    companion object{
        val default = Instrument("Guitar", listOf(InstrumentVariant(6, listOf(Tuning.default))))
    }
}
