/*
 * Exposes the shared preferences, analytics manager and beta and test-device flags as top-level
 * properties that read T4Application's static fields on first access and keep that value; reading
 * prefs or analytics while the field is still null throws.
 */
package com.t4a.guitartuner

import com.t4a.guitartuner.utils.AnalyticsManager
import com.t4a.guitartuner.utils.Preferences

/**
 * Lazily resolved application-wide properties
 */

private val prefsDelegate = lazy { T4Application.prefs!! }
private val analyticsDelegate = lazy { T4Application.analytics!! }
private val isBetaDelegate = lazy { T4Application.isBetaVersion }
private val isTestDeviceDelegate = lazy { T4Application.isTestDevice }

val analytics: AnalyticsManager by analyticsDelegate
val prefs: Preferences by prefsDelegate
val isBeta: Boolean by isBetaDelegate
val isTestDevice: Boolean by isTestDeviceDelegate
