/*
 * Builds the app's About dialog in Compose: a header image with a title, the build's version name,
 * and up to two text buttons. One button re-opens the ad-consent form through the
 * UserMessagingPlatform library, and the other opens the privacy policy page through an implicit
 * view intent. The preview function renders the dialog inside a fixed-size box.
 */
package com.t4a.guitartuner.ui.dialogs

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.findActivity
import timber.log.Timber

@Composable
fun AboutDialog(onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    // The hosting activity is needed because every UMP call below takes an activity, not a plain
    // context.
    val activity = context.findActivity()
    // Turning off the platform default width lets the card's fillMaxWidth(0.9f) apply to the whole
    // window; for example, a 400dp window gives a 360dp card.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The background comes after the clip, so the white fill follows the 16dp rounded corners.
        Box(
            modifier = Modifier
                .shadow(8.dp, RoundedCornerShape(16.dp)) // Ombre portée
                .fillMaxWidth(0.9f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White) // Couleur de fond interne
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Crop scales the header image to cover the full width and the 120dp height while
                // keeping its proportions; the overflow is cut off.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .paint(
                            painterResource(id = R.drawable.dialog_header_no_stars),
                            contentScale = ContentScale.Crop
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "About",
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp))
                Text(text = "Made with ♥ from Nancy")
                Text(text = "Version ${BuildConfig.VERSION_NAME}", color = Colors.mediumGray)
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp))
                // The status is read during composition, so a new status only shows after the
                // dialog recomposes. Of the UMP statuses, only NOT_REQUIRED fails this check and
                // hides the button.
                val consentStatus = UserMessagingPlatform.getConsentInformation(activity).consentStatus
                if ( consentStatus == ConsentInformation.ConsentStatus.UNKNOWN ||
                    consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                    consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                ) {

                    // This log runs on every recomposition that passes the check, and it queries
                    // the consent information a second time.
                    Timber.v(
                        "UMP : Consent is " +
                                UserMessagingPlatform.getConsentInformation(activity).consentStatus
                    )
                    // The privacy options are UMP's consent form, shown again.
                    TextButton(
                        onClick = { UserMessagingPlatform.loadConsentForm(activity, { it.show(activity) {} }, {}) },
                        modifier = Modifier.fillMaxWidth(0.8f),
                        content = AboutDialogComposables.privacyOptionsLabel
                    )
                }
                // The URI goes out as an implicit ACTION_VIEW intent, so whichever app handles the
                // link opens it.
                TextButton(
                    onClick = {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.tuner-vendor.example/en/privacy-policy.html")
                        )
                        context.startActivity(intent)
                    },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    content = AboutDialogComposables.privacyPolicyLabel
                )
            }
        }
    }
}

@Preview
@Composable
fun AboutDialogPreview() {
    // The fixed 420 by 933 dp box gives the preview a phone-sized window to measure the dialog's
    // 90% width against.
    Box (
        modifier = Modifier
            .width(420.dp)
            .height(933.dp)
    ){
        // The empty lambda means that dismissing the dialog in the preview does nothing.
        AboutDialog({})
    }
}
