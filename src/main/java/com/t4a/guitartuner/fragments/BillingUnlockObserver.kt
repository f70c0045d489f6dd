/*
 * Observes the billing unlock flag and logs whether features get unlocked; it changes no state.
 */
package com.t4a.guitartuner.fragments

import androidx.lifecycle.Observer
import timber.log.Timber

internal object BillingUnlockObserver : Observer<Boolean> {
    override fun onChanged(unlockFeature: Boolean) {
        // True and false only choose between two debug messages.
        if (unlockFeature) {
            Timber.d("BillingClient observer : unlock features")
        } else {
            Timber.d("BillingClient observer : don't unlock features")
        }
    }
}
