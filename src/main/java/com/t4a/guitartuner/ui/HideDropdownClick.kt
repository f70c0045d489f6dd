package com.t4a.guitartuner.ui

/** Hides the tuner dropdown when the tuner scrim is clicked. */
internal class HideDropdownClick(
    private val hideTunerDropdown: () -> Unit,
) : () -> Unit {

    /**
     * This only forwards the click to the callback it was given.
     */
    override fun invoke() {
        hideTunerDropdown()
    }
}
