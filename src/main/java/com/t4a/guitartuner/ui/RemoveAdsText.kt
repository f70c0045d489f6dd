/*
 * Renders the localized remove ads string resource as plain text.
 */
package com.t4a.guitartuner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.t4a.guitartuner.R

/**
 * The RowScope receiver limits calls to Row-style content slots.
 */
@Composable
internal fun RowScope.RemoveAdsText() = Text(stringResource(R.string.remove_ads))
