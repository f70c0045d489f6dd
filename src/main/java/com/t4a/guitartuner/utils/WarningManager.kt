/*
 * Shows one indefinite warning snackbar at a time over the main activity. Its text comes from a
 * string resource named after the warning key. The instance and the current snackbar are kept in
 * the companion object, so a new warning first dismisses any visible one. getInstance rebuilds the
 * instance when a different context arrives.
 */
package com.t4a.guitartuner.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.t4a.guitartuner.MainActivity
import com.t4a.guitartuner.R
import de.mateware.snacky.Snacky

class WarningManager private constructor(val context: Context) {

    fun hideWarnings() {
        if (snack != null && snack!!.isShown)
            snack!!.dismiss()
    }

    fun showWarning(warning: String) {
        hideWarnings()
        // The key "x" looks up snackbar_warning_x. If no such resource exists, getIdentifier
        // returns 0 and getString throws.
        val text = context.resources.getString(
            context.resources
                .getIdentifier("snackbar_warning_$warning", "string", context.packageName)
        )
        // The context must be a MainActivity or the cast throws. The snackbar stays until Ok or
        // hideWarnings dismisses it.
        snack = Snacky.builder()
            .setActivity(context as MainActivity)
            .setText(text)
            .setActionText("Ok")
            .setTextColor(ContextCompat.getColor(context, R.color.tuner_corner_color))
            .setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.tuner_btn_text_selected
                )
            )
            .setActionTextColor(ContextCompat.getColor(context, R.color.tuner_active_color))
            .setMaxLines(5)
            .setDuration(Snackbar.LENGTH_INDEFINITE)
            .build()

        snack!!.show()
    }

    companion object {

        /**
         * This is shared across instances, so a warning shown through an older context can still
         * be dismissed after a rebuild.
         */
        private var snack: Snackbar? = null
        private var instance: WarningManager? = null

        /**
         * A new context, such as a recreated activity, replaces the one kept.
         */
        fun getInstance(context: Context): WarningManager {
            if (instance == null || instance!!.context != context)
                instance = WarningManager(context)
            return instance as WarningManager
        }
    }
}
