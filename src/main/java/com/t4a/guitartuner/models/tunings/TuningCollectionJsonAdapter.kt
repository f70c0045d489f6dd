/*
 * Converts TuningCollection to and from a JSON object with a single instruments key, passing the
 * list to a Moshi adapter for List of Instrument. Reading skips unknown keys and fails on a null
 * or absent instruments value. Writing refuses a null root unless the adapter is wrapped with
 * nullSafe.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TuningCollectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TuningCollection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("instruments")

  private val listOfInstrumentAdapter: JsonAdapter<List<Instrument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Instrument::class.java),
      emptySet(), "instruments")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TuningCollection").append(')') }

  override fun fromJson(reader: JsonReader): TuningCollection {
    var instruments: List<Instrument>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for instruments and -1 for any other key; for -1 both the name and
      // the value are skipped so the reader stays aligned.
      when (reader.selectName(this.options)) {
        0 -> {
          instruments = this.listOfInstrumentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("instruments", "instruments", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If instruments appears more than once, the last value read wins.
    return TuningCollection(
        instruments = instruments ?: throw Util.missingProperty("instruments", "instruments",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TuningCollection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("instruments")
    this.listOfInstrumentAdapter.toJson(writer, value_.instruments)
    writer.endObject()
  }
}
