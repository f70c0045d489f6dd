/*
 * About dialog action that does nothing and shows no dialog.
 */
package com.t4a.guitartuner.ui

internal object NoOpShowAboutDialog : Function0<Unit> {
    override fun invoke() {
    }
}
