/*
 * Reads and writes InstrumentVariant as a JSON object with the keys strings and tunings. The
 * number and the list of Tuning are handed to adapters that Moshi supplies at construction.
 * Reading collects each field into a nullable local and skips unknown keys. The object is built
 * only after the closing brace, and reading fails on an explicit null or an absent key.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InstrumentVariantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InstrumentVariant>() {
  /**
   * selectName returns 0 and 1 for these names in this order, so any reordering here must match
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("strings", "tunings")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "strings")

  private val listOfTuningAdapter: JsonAdapter<List<Tuning>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tuning::class.java), emptySet(),
      "tunings")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("InstrumentVariant").append(')') }

  override fun fromJson(reader: JsonReader): InstrumentVariant {
    var strings: Int? = null
    var tunings: List<Tuning>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          strings = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strings",
              "strings", reader)
        }
        1 -> {
          tunings = this.listOfTuningAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tunings",
              "tunings", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value, and a missing one throws with the field name.
    return InstrumentVariant(
        strings = strings ?: throw Util.missingProperty("strings", "strings", reader),
        tunings = tunings ?: throw Util.missingProperty("tunings", "tunings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InstrumentVariant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("strings")
    this.intAdapter.toJson(writer, value_.strings)
    writer.name("tunings")
    this.listOfTuningAdapter.toJson(writer, value_.tunings)
    writer.endObject()
  }
}
