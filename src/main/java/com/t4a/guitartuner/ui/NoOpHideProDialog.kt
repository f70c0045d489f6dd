/*
 * An empty callback for hiding the pro dialog; calling it does nothing.
 */
package com.t4a.guitartuner.ui

private class NoOpHideProDialog : Function0<Unit> {
    override fun invoke() {
    }
}
