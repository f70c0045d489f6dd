/*
 * String detection toggle with an empty body, changing nothing.
 */
package com.t4a.guitartuner.ui

internal object NoOpToggleStringDetection : Function0<Unit> {
    override fun invoke() {
    }
}
