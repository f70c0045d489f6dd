/*
 * Reads and writes a Note as a JSON object holding only its baseName string. Reading rebuilds the
 * Note through its constructor, so all derived fields are recomputed.
 */
package com.t4a.guitartuner.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NoteJsonAdapter(moshi: Moshi) : JsonAdapter<Note>() {
    /**
     * selectName returns 0 for this key and -1 for any other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baseName")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "baseName")
    override fun fromJson(reader: JsonReader): Note {
        var baseName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for baseName throws instead of being stored.
                0 -> baseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "baseName", "baseName", reader)
                -1 -> {

                    // Unknown keys and their values are skipped, so extra fields do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing baseName key throws instead of building a Note.
        return Note(
            baseName = baseName ?: throw Util.missingProperty("baseName", "baseName", reader))
    }

    override fun toJson(writer: JsonWriter, value: Note?) {
        if (value == null) {
            // A null Note cannot be written directly by this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseName")
        stringAdapter.toJson(writer, value.baseName)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Note").append(')')
    }
}
