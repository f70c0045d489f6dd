package com.t4a.guitartuner.utils

/**
 * Flavors whose tunings and chromatic mode are kept for Pro accounts.
 */
val FLAVOR_WITH_LOCKED_FEATURES = listOf("mandolin")
