package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InstrumentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Instrument>() {
  /**
   * Indices 0 and 1 match the branches in fromJson, so keep this order and the when cases in sync.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "variants")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfInstrumentVariantAdapter: JsonAdapter<List<InstrumentVariant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InstrumentVariant::class.java),
      emptySet(), "variants")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Instrument").append(')') }

  /**
   * A key present with a JSON null throws at once. A key that is absent throws only after
   * endObject. A repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Instrument {
    var name: String? = null
    var variants: List<InstrumentVariant>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          variants = this.listOfInstrumentVariantAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("variants", "variants", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Instrument(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        variants = variants ?: throw Util.missingProperty("variants", "variants", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Instrument?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("variants")
    this.listOfInstrumentVariantAdapter.toJson(writer, value_.variants)
    writer.endObject()
  }
}
