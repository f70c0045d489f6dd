/*
 * Microphone click handler that ignores every click it receives.
 */
package com.t4a.guitartuner.ui

internal object NoOpOnMicClick : Function0<Unit> {
    override fun invoke() {
    }
}
