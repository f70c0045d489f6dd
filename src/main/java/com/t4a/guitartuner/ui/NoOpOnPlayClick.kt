/*
 * Play click handler whose body is empty, so nothing happens.
 */
package com.t4a.guitartuner.ui

internal object NoOpOnPlayClick : Function0<Unit> {
    override fun invoke() {
    }
}
