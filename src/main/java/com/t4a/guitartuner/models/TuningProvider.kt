/*
 * Loads the tuning collection from the new_tunings.json asset once, at construction. It parses the
 * file with a Moshi instance that converts notes through NoteAdapter and exposes the resulting
 * instruments.
 */
package com.t4a.guitartuner.models

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.TuningCollection
import okio.buffer
import okio.source

class TuningProvider(context: Context) {
    private val reader : JsonReader
    val moshi : Moshi
    val adapter : JsonAdapter<TuningCollection>
    var tuningCollection : TuningCollection
    val instruments : List<Instrument>

    init {
        val stream =  context.assets.open("new_tunings.json")
        reader = JsonReader.of(stream.source().buffer())
        moshi = Moshi.Builder()
            .add(NoteAdapter())
            .build()
        adapter = moshi.adapter(TuningCollection::class.java)
        // Throws if the file's top-level value is JSON null. Closing the reader closes the stream.
        tuningCollection = reader.use { adapter.fromJson(it)!! }
        // instruments is captured here, so reassigning tuningCollection later does not change it.
        instruments = tuningCollection.instruments
    }

    companion object {
        private var INSTANCE: TuningProvider? = null
        /**
         * The first call creates and caches the instance, and later calls return it and ignore
         * their context.
         */
        fun getInstance(context: Context): TuningProvider {
            return if (INSTANCE == null) {
                INSTANCE = TuningProvider(context)
                INSTANCE!!
            } else {
                INSTANCE!!
            }
        }
    }

}
