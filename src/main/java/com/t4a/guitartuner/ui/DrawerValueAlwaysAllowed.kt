package com.t4a.guitartuner.ui

import androidx.compose.material3.DrawerValue

/** Allows every drawer state change. */
private class DrawerValueAlwaysAllowed : Function1<DrawerValue, Boolean> {
    /**
     * Returns true for every value, so no drawer state change is refused.
     */
    override fun invoke(p0: DrawerValue): Boolean = true
}
