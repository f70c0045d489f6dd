package com.t4a.guitartuner.viewmodel

import androidx.lifecycle.ViewModel
import com.t4a.guitartuner.T4Application
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Manage the information that does not change that often or has broad scope.
 */
class ComposeMetaViewModel(
    private val prefs: Prefs
): ViewModel() {

    // Instantiate mutable flows for components to request state changes
    private val _metaState = MutableStateFlow(
        value = MetaState(
            isBetaVersion = T4Application.isBetaVersion,
            micPermissionGranted = false,
            priceLocalizedPremiumPrefs = prefs.priceLocalizedPremium,
            accountStatus = prefs.accountType
        )
    )
    /**
     * Read-only view for the UI. Every change goes through the setters below, which replace the
     * whole MetaState with a copy.
     */
    val metaState : StateFlow<MetaState> = _metaState.asStateFlow()

    fun setMicPermissionGranted(value:Boolean){
        // update applies the copy atomically, so setters called at the same time do not drop each
        // other's field changes.
        _metaState.update { it.copy(micPermissionGranted = value) }
    }

    fun setAccountStatus( value:AccountStatus) {
        Timber.v("BillingRepository : setting ComposeMetaViewModel.accountStatus to $value")
        // Prefs is written first so the value persists, and a new ViewModel reads it back through
        // accountType.
        prefs.accountType = value
        _metaState.update { it.copy(accountStatus = value) }
    }
}
