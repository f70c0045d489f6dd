/*
 * Shows a debug panel listing app state, consent and account values. DebugDialog reads the shared
 * meta state from a Koin view model scoped to the hosting activity. It maps the stored GDPR code
 * and the UMP SDK's current consent status to labels, then stacks them with permission, price,
 * account and grace-period fields. DebugDialogImpl renders a similar list from plain parameters,
 * including extra ad and unlock flags, so the preview can draw it without a view model or
 * activity.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.t4a.guitartuner.MainActivityCompose
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.viewmodel.ComposeMetaViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun DebugDialog(
    onDismissRequest: () -> Unit,
) {
    // The cast throws ClassCastException unless the composition is hosted by MainActivityCompose,
    // so this function cannot render in a tooling preview.
    val context = LocalContext.current as MainActivityCompose
    // Using the activity as store owner makes Koin return the activity-scoped instance, so the
    // dialog shows the same meta state other screens in that activity use, not a fresh copy.
    val composeMetaViewModel: ComposeMetaViewModel = koinViewModel(viewModelStoreOwner = context)
    // collectAsState recomposes the dialog whenever metaState emits a new value.
    val metaState by composeMetaViewModel.metaState.collectAsState()
    // Maps the stored integer to a label: 3 gives "OBTAINED", and any value outside 0..3 gives
    // "ERROR".
    val gdprConsent = when (metaState.gdprAdConsent) {
        0 -> "UNKNOWN"
        1 -> "NOT_REQUIRED"
        2 -> "REQUIRED"
        3 -> "OBTAINED"
        else -> "ERROR"
    }
    val localContext = LocalContext.current
    // UMP consent is read once per composition rather than observed, so a status change while the
    // dialog is open shows only after something else triggers recomposition.
    val umpConsentInfo = UserMessagingPlatform.getConsentInformation(localContext)
    val umpConsent = when (umpConsentInfo.consentStatus) {
        ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
        ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
        ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
        ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
        else -> "ERROR"
    }

    // Turning off the platform default width lets the 0.8 width fraction below be measured against
    // the window instead of the narrower standard dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Shadow comes before clip so it draws outside the rounded shape; padding comes after
        // background so it insets the text inside the white card.
        Box(
            modifier = Modifier
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(16.dp))
                .fillMaxWidth(fraction = 0.8f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column {
                Text ("Debug Information")
                Text("isBetaVersion : ${metaState.isBetaVersion}")
                Text ("gdprAdConsent : $gdprConsent")
                // The raw code is printed beside its label so an unmapped value behind "ERROR" can
                // still be read.
                Text ("gdprAdConsent : ${metaState.gdprAdConsent}")
                Text("UserMessagingPlatform.getConsentInformation: $umpConsent")

                Text ("micPermissionGranted : ${metaState.micPermissionGranted}")

                Text ("priceLocalizedPremium : ${metaState.priceLocalizedPremium}")

                Text ("priceLocalizedPremiumPrefs : ${metaState.priceLocalizedPremiumPrefs}")

                Text ("accountStatus : ${metaState.accountStatus.name}")
                // shouldShowAds() is evaluated on every recomposition.
                Text ("accountStatus.shouldShowAds : ${metaState.accountStatus.shouldShowAds()}")

                Text ("gracePeriod : ${metaState.gracePeriod}")
            }
        }
    }
}

/**
 * Stateless variant: every shown value arrives as a parameter, and it keeps the default
 * DialogProperties, so its card width is 0.8 of the standard dialog width.
 */
@Composable
fun DebugDialogImpl(
    onDismissRequest: () -> Unit,
    isBetaVersion: Boolean = false,
    gdprConsent: String = "UNKNOWN",
    gdprAdConsent: Int? = null,
    umpConsent: String = "UNKNOWN",
    micPermissionGranted: Boolean = false,
    priceLocalizedPremium: String = "5,99€",
    priceLocalizedPremiumPrefs: String = "5,99€",
    accountStatus: String = "UNKNOWN",
    shouldShowAds: Boolean = false,
    gracePeriod: Boolean = false,
    shouldShowBannerAds: Boolean = false,
    shouldShowInterstitialAds: Boolean = false,
    shouldUnlockFeatures: Boolean = false,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties()
    ) {
        Box(
            modifier = Modifier
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(16.dp))
                .fillMaxWidth(fraction = 0.8f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column {
                Text("Debug Information")
                Text("isBetaVersion : $isBetaVersion")
                Text("gdprAdConsent : $gdprConsent")
                // Because the parameter is nullable and defaults to null, this line prints "null"
                // unless a value is passed.
                Text("gdprAdConsent : $gdprAdConsent")
                Text("UserMessagingPlatform.getConsentInformation: $umpConsent")
                Text("micPermissionGranted : $micPermissionGranted")
                Text("priceLocalizedPremium : $priceLocalizedPremium")
                Text("priceLocalizedPremiumPrefs : $priceLocalizedPremiumPrefs")
                Text("accountStatus : $accountStatus")
                Text("accountStatus.shouldShowAds : $shouldShowAds")
                Text("gracePeriod : $gracePeriod")
                Text("shouldShowBannerAds : $shouldShowBannerAds")
                Text("shouldShowInterstitialAds : $shouldShowInterstitialAds")
                Text("shouldUnlockFeatures : $shouldUnlockFeatures")
            }
        }
    }
}

@Preview
@Composable
fun DebugDialogPreview() {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = Colors.mainColor,
            primaryContainer = Color.White,
            secondary = Colors.secondaryColor,
            secondaryContainer = Colors.lightGray,
            surface = Colors.lightGray,
            surfaceVariant = Colors.veryLightGray,
            surfaceTint = Colors.lightGray
        ),
        shapes = Shapes(medium = CircleShape)
    ) {
        // Only a few fields are overridden; the rest fall back to the parameter defaults, e.g.
        // both prices show "5,99€".
        DebugDialogImpl(
            onDismissRequest = {},
            gdprConsent = "OBTAINED",
            accountStatus = "PREMIUM",
            micPermissionGranted = true,
            shouldUnlockFeatures = true
        )
    }
}
