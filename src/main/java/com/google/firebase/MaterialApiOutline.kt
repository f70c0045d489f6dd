/*
 * Gathers thin static wrappers that each forward one platform or Material widget call and return
 * its result unchanged. No function keeps state or depends on another, so they can be called in
 * any order. @JvmStatic lets Java callers invoke them directly on the class. Three functions have
 * empty bodies.
 */
package com.google.firebase

import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.metrics.TrackChangeEvent
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout

/**
 * Each function assumes the caller already checked the API level its platform call requires.
 */
object MaterialApiOutline {
    @JvmStatic
    fun newAudioTrackBuilder(): AudioTrack.Builder {
        // Returns a new builder on each call; the caller configures it and then builds the track.
        return AudioTrack.Builder()
    }

    @JvmStatic
    fun newPerformancePoint(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        // Arguments pass straight through in width, height, frame-rate order, for example 1920,
        // 1080, 30.
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun newTrackChangeEventBuilder(trackType: Int): TrackChangeEvent.Builder {
        return TrackChangeEvent.Builder(trackType)
    }

    @JvmStatic
    fun rootWindowInsets(layout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        // The result is nullable, so callers must handle null before reading insets.
        return layout.rootWindowInsets
    }

    @JvmStatic
    fun autofillId(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    // Empty outline; does nothing.
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun setKeyboardNavigationCluster(appBarLayout: AppBarLayout, isCluster: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(isCluster)
    }

    @JvmStatic
    fun provideAutofillStructure(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        // Fills viewStructure in place; flags pass through unchanged.
        textInputLayout.onProvideAutofillStructure(viewStructure, flags)
    }

    // Empty outline; does nothing.
    @JvmStatic
    fun doNothing() {
    }

    @JvmStatic
    fun provideAutofillVirtualStructure(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags)
    }

    // Empty outline; does nothing.
    @JvmStatic
    fun skip() {
    }
}
