/*
 * An empty callback for hiding the about dialog; calling it does nothing.
 */
package com.t4a.guitartuner.ui

private class NoOpHideAboutDialog : Function0<Unit> {
    override fun invoke() {
    }
}
