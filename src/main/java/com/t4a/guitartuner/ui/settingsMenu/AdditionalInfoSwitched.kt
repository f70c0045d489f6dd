/*
 * Adapts a parameterless toggle to a switch callback taking a Boolean.
 */
package com.t4a.guitartuner.ui.settingsMenu

// Toggle additional info display
private class AdditionalInfoSwitched(private val toggleShowAdditionalInfo: () -> Unit) : (Boolean) -> Unit {
    /**
     * The checked value is ignored, so each call flips the setting.
     */
    override fun invoke(checked: Boolean) {
        toggleShowAdditionalInfo()
    }
}
