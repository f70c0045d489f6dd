/*
 * Chromatic mode setter that returns without changing any mode.
 */
package com.t4a.guitartuner.ui

internal object NoOpSetChromaticMode : Function0<Unit> {
    override fun invoke() {
    }
}
