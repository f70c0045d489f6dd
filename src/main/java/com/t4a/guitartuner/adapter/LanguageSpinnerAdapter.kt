/*
 * Feeds a list of LanguageSpinnerItem entries to a spinner and draws the closed view and every
 * drop-down row the same way, with a flag image and the language name. Both overrides delegate to
 * one private builder, which inflates a new row on each call.
 */
package com.t4a.guitartuner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.t4a.guitartuner.R
import java.util.Locale

class LanguageSpinnerAdapter(context: Context, resource: Int, pickerItems: List<LanguageSpinnerItem>) :
    ArrayAdapter<LanguageSpinnerItem>(context, resource, pickerItems) {
    private var languageSpinnerItems = pickerItems

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return languageSpinnerView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return languageSpinnerView(position, convertView, parent)
    }

    /**
     * Always inflates language_spinner_item_layout, whatever resource was passed to the
     * constructor.
     */
    private fun languageSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.language_spinner_item_layout, parent, false)

        val flagIconView = view.findViewById<AppCompatImageView>(R.id.flagIconView)
        val languageTextView = view.findViewById<AppCompatTextView>(R.id.languageTextView)

        // The flag drawable is found by name, so code "DE" becomes "fl_de". Locale.ROOT keeps the
        // lowercasing independent of the device locale. getIdentifier returns 0 when no such
        // drawable exists.
        flagIconView.setImageResource(context.resources.getIdentifier("fl_${languageSpinnerItems[position].code.lowercase(Locale.ROOT)}", "drawable", context.packageName))
        languageTextView.text = languageSpinnerItems[position].name

        return view
    }
}
