/*
 * An empty callback for hiding the rate dialog; calling it does nothing.
 */
package com.t4a.guitartuner.ui

private class NoOpHideRateDialog : Function0<Unit> {
    override fun invoke() {
    }
}
