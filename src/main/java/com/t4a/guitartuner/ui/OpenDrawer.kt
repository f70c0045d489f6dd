/*
 * Suspends until the given Material 3 drawer finishes animating open.
 */
package com.t4a.guitartuner.ui

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
