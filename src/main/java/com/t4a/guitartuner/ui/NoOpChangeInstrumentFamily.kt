/*
 * Instrument family change handler that ignores the given family name.
 */
package com.t4a.guitartuner.ui

internal object NoOpChangeInstrumentFamily : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
