/*
 * Observes the ads-shown count and only logs each change, including null values.
 */
package com.t4a.guitartuner.fragments

import androidx.lifecycle.Observer
import timber.log.Timber

internal object AdsShownObserver : Observer<Int?> {
    override fun onChanged(adsShown: Int?) {
        Timber.d("NewViewModel: adsShown.observe : $adsShown")
    }
}
