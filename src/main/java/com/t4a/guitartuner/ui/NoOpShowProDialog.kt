/*
 * An empty callback for showing the pro dialog; calling it does nothing.
 */
package com.t4a.guitartuner.ui

private class NoOpShowProDialog : Function0<Unit> {
    override fun invoke() {
    }
}
