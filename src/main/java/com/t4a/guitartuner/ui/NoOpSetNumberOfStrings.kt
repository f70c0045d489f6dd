/*
 * String count setter that ignores the integer value it gets.
 */
package com.t4a.guitartuner.ui

internal object NoOpSetNumberOfStrings : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
