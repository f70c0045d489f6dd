/*
 * Toast hide action that returns without doing any work.
 */
package com.t4a.guitartuner.ui

internal object NoOpHideToast : Function0<Unit> {
    override fun invoke() {
    }
}
