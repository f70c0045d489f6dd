package com.t4a.guitartuner.utils

import com.t4a.guitartuner.BuildConfig

/**
 * The kind of account, as stored in the preferences by its name. The rules follow the older
 * TunerViewModel's showAds, unlockFeatures and canPurchase maps.
 */
enum class AccountStatus {
    FREE, NO_ADS, PREMIUM, EARLY_ADOPTER, EARLY_BUYER, TRIAL, UNKNOWN;

    // UNKNOWN shows ads until the real status arrives.
    fun shouldShowAds() = this == FREE || this == EARLY_ADOPTER || this == UNKNOWN

    // Flavors without locked features unlock them for everybody.
    fun shouldUnlockFeatures() = BuildConfig.FLAVOR !in FLAVOR_WITH_LOCKED_FEATURES ||
        this == EARLY_ADOPTER || this == TRIAL || this == PREMIUM || this == EARLY_BUYER

    // NO_ADS may still buy Pro only where features are locked.
    fun showBuyProButton() = this != PREMIUM && this != EARLY_BUYER &&
        (this != NO_ADS || BuildConfig.FLAVOR in FLAVOR_WITH_LOCKED_FEATURES)
}
