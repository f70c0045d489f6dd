/*
 * Disposable effect result that turns the view's keep-screen-on flag off when disposed.
 */
package com.t4a.guitartuner.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class MainScreenOnDispose(
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
    }
}
