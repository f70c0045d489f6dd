package com.t4a.guitartuner.ui.settingsMenu

// Show the debug screen
private class DebugScreenClick(private val showDebugScreen: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Runs on every invocation with no guard against repeated calls.
        showDebugScreen()
    }
}
