/*
 * Drawer open action that does nothing, leaving the drawer closed.
 */
package com.t4a.guitartuner.ui

internal object NoOpOpenDrawer : Function0<Unit> {
    override fun invoke() {
    }
}
