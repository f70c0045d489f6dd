/*
 * A single shared callback object whose invocation has no effect.
 */
package com.t4a.guitartuner.ui.dialogs

internal object MoreTunersEmptyAction : () -> Unit {
    // No-op action.
    override fun invoke() {}
}
