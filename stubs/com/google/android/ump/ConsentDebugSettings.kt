// Stand-in for the UMP SDK's ConsentDebugSettings (see UserMessagingPlatform.kt): it only carries
// the settings, which the stand-in's region does not act on.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor(val debugGeography: Int, val forceTesting: Boolean) {
    class Builder(context: Context) {
        private var debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private var forceTesting = false

        fun setDebugGeography(geography: Int) = apply { debugGeography = geography }
        fun setForceTesting(force: Boolean) = apply { forceTesting = force }
        fun build() = ConsentDebugSettings(debugGeography, forceTesting)
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}
