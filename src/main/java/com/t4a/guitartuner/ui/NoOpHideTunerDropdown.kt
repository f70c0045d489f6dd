/*
 * Tuner dropdown hide action with an empty body, doing nothing.
 */
package com.t4a.guitartuner.ui

internal object NoOpHideTunerDropdown : Function0<Unit> {
    override fun invoke() {
    }
}
