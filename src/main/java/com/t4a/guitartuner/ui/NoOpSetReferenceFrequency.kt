/*
 * Reference frequency setter that discards the value it receives.
 */
package com.t4a.guitartuner.ui

internal object NoOpSetReferenceFrequency : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
