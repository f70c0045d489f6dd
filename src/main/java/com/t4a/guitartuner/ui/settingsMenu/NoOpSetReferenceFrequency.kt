/*
 * Accepts any reference frequency integer and performs no action at all.
 */
package com.t4a.guitartuner.ui.settingsMenu

// No-op default callback
private object NoOpSetReferenceFrequency : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
