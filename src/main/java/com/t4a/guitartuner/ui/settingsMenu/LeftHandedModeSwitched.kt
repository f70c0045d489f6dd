/*
 * Adapts a left-handed mode toggle into a Boolean switch callback.
 */
package com.t4a.guitartuner.ui.settingsMenu

// Toggle left-handed mode
private class LeftHandedModeSwitched(private val toggleLeftHandedMode: () -> Unit) : (Boolean) -> Unit {
    /**
     * The checked argument is unused; every call simply toggles.
     */
    override fun invoke(checked: Boolean) {
        toggleLeftHandedMode()
    }
}
