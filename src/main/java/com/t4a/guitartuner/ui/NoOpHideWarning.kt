/*
 * Warning hide action that leaves all state untouched when called.
 */
package com.t4a.guitartuner.ui

internal object NoOpHideWarning : Function0<Unit> {
    override fun invoke() {
    }
}
