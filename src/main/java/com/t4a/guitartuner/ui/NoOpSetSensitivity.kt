/*
 * Sensitivity setter that ignores the integer level it is given.
 */
package com.t4a.guitartuner.ui

internal object NoOpSetSensitivity : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
