/*
 * Shows NoteLanguages choices in a spinner, with each row giving an entry's name and its notes
 * joined into one line. getView and getDropDownView build identical rows from the layout passed in
 * as resource. That layout must contain AppCompatTextViews with the ids name and description.
 */
package com.t4a.guitartuner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.t4a.guitartuner.R
import com.t4a.guitartuner.utils.NoteLanguages

class NoteLanguageSpinnerAdapter(context: Context, resource: Int, pickerItems: Array<NoteLanguages>) :
    ArrayAdapter<NoteLanguages>(context, resource, pickerItems) {
    private var noteLanguageSpinnerItems = pickerItems
    /**
     * The same layout serves both the closed spinner view and every drop-down row.
     */
    private var layout = resource

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layout, parent, false)
        val nameTextView = view.findViewById<AppCompatTextView>(R.id.name)
        val descriptionTextView = view.findViewById<AppCompatTextView>(R.id.description)

        nameTextView.text = noteLanguageSpinnerItems[position].name
        // joinToString uses ", " as its default separator, so notes C, D and E display as "C, D,
        // E".
        descriptionTextView.text = noteLanguageSpinnerItems[position].notes.joinToString()

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layout, parent, false)
        val nameTextView = view.findViewById<AppCompatTextView>(R.id.name)
        val descriptionTextView = view.findViewById<AppCompatTextView>(R.id.description)

        nameTextView.text = noteLanguageSpinnerItems[position].name
        descriptionTextView.text = noteLanguageSpinnerItems[position].notes.joinToString()

        return view
    }
}
