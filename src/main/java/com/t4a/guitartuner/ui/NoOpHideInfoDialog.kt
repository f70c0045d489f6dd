/*
 * An empty callback for hiding the info dialog; calling it does nothing.
 */
package com.t4a.guitartuner.ui

private class NoOpHideInfoDialog : Function0<Unit> {
    override fun invoke() {
    }
}
