/*
 * Debug screen hide action that does nothing when invoked.
 */
package com.t4a.guitartuner.ui

internal object NoOpHideDebugScreen : Function0<Unit> {
    override fun invoke() {
    }
}
