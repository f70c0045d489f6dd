/*
 * A dialog shows a title and message in the hint layout, and its one button dismisses it. The
 * Builder collects text from strings or resource ids, and the dialog displays itself as soon as it
 * is constructed.
 */
package com.t4a.guitartuner.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.t4a.guitartuner.R

class HintDialog private constructor(context: Context, title: String? = "", message: String? = "") : Dialog(context, R.style.HelpDialogTheme) {

    data class Builder(val context: Context, var title: String? = null, var message: String? = null) {
        fun title(title: Int) = title(context.getString(title))
        fun title(title: String) = apply { this.title = title }
        fun message(message: Int) = message(context.getString(message))
        fun message(message: String) = apply { this.message = message }
        /**
         * Because init calls show(), build both creates and displays the dialog, and each call
         * opens a new one.
         */
        fun build() = HintDialog(context, title, message)
    }

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null)
        v.findViewById<TextView>(R.id.title).text = title
        v.findViewById<TextView>(R.id.message).text = message
        // Tapping outside or pressing back also closes the dialog, since it is cancelable.
        v.findViewById<Button>(R.id.button).setOnClickListener { dismiss() }

        setContentView(v)
        setCancelable(true)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.attributes?.windowAnimations = R.style.DialogAnimation
        }

        show()
    }
}
