/*
 * Tuner dropdown toggle that neither opens nor closes the dropdown.
 */
package com.t4a.guitartuner.ui

internal object NoOpToggleTunerDropdown : Function0<Unit> {
    override fun invoke() {
    }
}
