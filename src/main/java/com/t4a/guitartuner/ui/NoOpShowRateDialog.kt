/*
 * Rate dialog action that returns without showing any dialog.
 */
package com.t4a.guitartuner.ui

internal object NoOpShowRateDialog : Function0<Unit> {
    override fun invoke() {
    }
}
