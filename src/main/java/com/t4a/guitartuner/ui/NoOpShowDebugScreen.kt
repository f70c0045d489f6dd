/*
 * Debug screen show action with an empty body, showing nothing.
 */
package com.t4a.guitartuner.ui

internal object NoOpShowDebugScreen : Function0<Unit> {
    override fun invoke() {
    }
}
