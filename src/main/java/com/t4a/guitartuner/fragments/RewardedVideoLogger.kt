/*
 * Rewarded video callbacks that log each ad event as a fixed debug line and do nothing else.
 */
package com.t4a.guitartuner.fragments

import com.appodeal.ads.RewardedVideoCallbacks
import timber.log.Timber

class RewardedVideoLogger : RewardedVideoCallbacks {
    override fun onRewardedVideoLoaded(isPrecache: Boolean) {
        Timber.d("Appodeal.onRewardedVideoLoaded")
    }

    override fun onRewardedVideoFailedToLoad() {
        Timber.d("Appodeal.onRewardedVideoFailedToLoad")
    }

    override fun onRewardedVideoShown() {
        Timber.d("Appodeal.onRewardedVideoShown")
    }

    override fun onRewardedVideoShowFailed() {
        Timber.d("Appodeal.onRewardedVideoShowFailed")
    }

    /**
     * The amount and name are neither logged nor stored, so this callback grants no reward.
     */
    override fun onRewardedVideoFinished(amount: Double, name: String) {
        Timber.d("Appodeal.onRewardedVideoFinished")
    }

    /**
     * The finished flag is dropped, so full and partial viewings produce the same log line.
     */
    override fun onRewardedVideoClosed(finished: Boolean) {
        Timber.d("Appodeal.onRewardedVideoClosed")
    }

    override fun onRewardedVideoClicked() {
        Timber.d("Appodeal.onRewardedVideoClicked")
    }

    override fun onRewardedVideoExpired() {
        Timber.d("Appodeal.onRewardedVideoExpired")
    }
}
