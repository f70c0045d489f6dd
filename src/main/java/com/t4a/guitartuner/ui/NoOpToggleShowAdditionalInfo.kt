/*
 * Additional info toggle that returns without changing any state.
 */
package com.t4a.guitartuner.ui

internal object NoOpToggleShowAdditionalInfo : Function0<Unit> {
    override fun invoke() {
    }
}
