/*
 * Click listener that hides whichever view was clicked, using the hide extension.
 */
package com.t4a.guitartuner.fragments

import android.view.View
import com.t4a.guitartuner.utils.hide

internal object HideOnClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.hide()
    }
}
