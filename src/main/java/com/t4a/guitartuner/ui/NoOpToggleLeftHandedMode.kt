/*
 * Left-handed mode toggle that leaves the mode as it is.
 */
package com.t4a.guitartuner.ui

internal object NoOpToggleLeftHandedMode : Function0<Unit> {
    override fun invoke() {
    }
}
