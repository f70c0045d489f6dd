/*
 * Converts Tuning objects to and from JSON objects through Moshi. fromJson reads each key by its
 * index in options, decodes the value with a shared typed sub-adapter, and clears a bit in a mask
 * when a field that has a default is present. If both such fields were seen, it calls the normal
 * constructor. Otherwise it calls a reflective constructor, cached in constructorRef, that fills
 * in the defaults. toJson writes all five fields in a fixed order.
 */
package com.t4a.guitartuner.models.tunings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.t4a.guitartuner.models.Note
import java.lang.reflect.Constructor

@Suppress("unused")
class TuningJsonAdapter(moshi: Moshi) : JsonAdapter<Tuning>() {

    /**
     * The order of these names must match the when branches in fromJson, because selectName
     * returns the index of the matched name, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "notes", "notesArray",
        "warning", "pro")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfNoteAdapter: JsonAdapter<List<Note>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Note::class.java), emptySet(),
            "notesArray")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "pro")

    /**
     * The lookup result is cached across calls and threads; if two threads race, both only repeat
     * the same lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Tuning>? = null

    override fun fromJson(reader: JsonReader): Tuning {
        var name: String? = null
        var notes: String? = null
        var notesArray: List<Note>? = null
        var warning: String? = null
        var pro: Boolean? = false
        // The mask starts with all bits set. Bit 2 (value 4, for notesArray) and bit 4 (value
        // 0x10, for pro) are cleared when those keys are read, matching their parameter positions.
        // A set bit tells the defaults constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    notes = stringAdapter.fromJson(reader)
                    if (notes == null) {
                        throw Util.unexpectedNull("notes", "notes", reader)
                    }
                }

                2 -> {
                    notesArray = listOfNoteAdapter.fromJson(reader)
                    if (notesArray == null) {
                        throw Util.unexpectedNull("notesArray", "notesArray", reader)
                    }
                    // This clears bit 2, so the defaults constructor keeps the decoded notesArray.
                    mask = mask and 4.inv()
                }

                3 -> {
                    warning = stringAdapter.fromJson(reader)
                    if (warning == null) {
                        throw Util.unexpectedNull("warning", "warning", reader)
                    }
                }

                4 -> {
                    pro = booleanAdapter.fromJson(reader)
                    if (pro == null) {
                        throw Util.unexpectedNull("pro", "pro", reader)
                    }
                    mask = mask and 0x10.inv()
                }

                -1 -> reader.apply {
                    // Keys not in options are consumed with their values and ignored, so extra
                    // JSON fields do not fail parsing.
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFEB equals -1 with bits 4 and 0x10 cleared (0xFFFFFFFF - 0x14). So this branch
        // runs only when both notesArray and pro appeared.
        if (mask == 0xFFFFFFEB.toInt()) {
            return Tuning(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
                notesArray = notesArray as List<Note>,
                warning = warning ?: throw Util.missingProperty("warning", "warning", reader),
                pro = pro!!,
            )
        } else {
            // the default values of the missing properties are filled in by the synthetic constructor
            val localConstructor: Constructor<Tuning> = this.constructorRef
                ?: Tuning::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // name, notes and warning have no mask bit, so a missing one still throws. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                notes ?: throw Util.missingProperty("notes", "notes", reader),
                notesArray,
                warning ?: throw Util.missingProperty("warning", "warning", reader),
                pro, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tuning?) {
        // A null Tuning throws here rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)

        writer.name("notesArray")
        listOfNoteAdapter.toJson(writer, value_.notesArray)

        writer.name("warning")
        stringAdapter.toJson(writer, value_.warning)

        writer.name("pro")
        booleanAdapter.toJson(writer, value_.pro)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Tuning)"
    }
}
