package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.utils.AccountStatus
import kotlin.random.Random

/**
 * Meta state for Compose
 *
 * This data class represents state that exists for usually the whole UI session or for app lifetime.
 * Put in it things that transcend the ViewModel or Fragment but still need Compose.
 */
data class MetaState(
    val isBetaVersion: Boolean = false,
    val gdprAdConsent: Int? = null,
    val micPermissionGranted: Boolean = false,
    val priceLocalizedPremium: String = "",
    val priceLocalizedPremiumPrefs: String = "",
    val accountStatus: AccountStatus = AccountStatus.UNKNOWN,
    val gracePeriod: Boolean = true
) {
    companion object {
        /**
         * The booleans and accountStatus are random on each call, so two mocks usually differ.
         * gdprAdConsent and both prices stay fixed. The constructor instead defaults gracePeriod
         * to true and accountStatus to UNKNOWN.
         */
        fun mock(
            isBetaVersion: Boolean = Random.nextBoolean(),
            gdprAdConsent: Int? = null,
            micPermissionGranted: Boolean = Random.nextBoolean(),
            priceLocalizedPremium: String = "",
            priceLocalizedPremiumPrefs: String = "",
            accountStatus: AccountStatus = AccountStatus.entries.random(),
            gracePeriod: Boolean = Random.nextBoolean()
        ): MetaState {
            return MetaState(
                isBetaVersion = isBetaVersion,
                gdprAdConsent = gdprAdConsent,
                micPermissionGranted = micPermissionGranted,
                priceLocalizedPremium = priceLocalizedPremium,
                priceLocalizedPremiumPrefs = priceLocalizedPremiumPrefs,
                accountStatus = accountStatus,
                gracePeriod = gracePeriod
            )
        }
    }
}
