/*
 * Shows the onboarding welcome text and, once on entry, asks the User Messaging Platform to
 * refresh consent information. Callbacks from that request either load a consent form into local
 * state or call the view model's navigateToNextPage. Every error path also calls
 * navigateToNextPage, so a consent failure never leaves the user stuck here. The layout is a
 * full-size column with a title box and a body box, pushed to the bottom.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.PatternedBackground
import com.t4a.guitartuner.ui.theme.Colors
import timber.log.Timber

@Composable
fun OnboardingWelcomeScreen(
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel : OnboardingViewModel = viewModel()
) {
    // The cast throws ClassCastException if this screen is composed outside an Activity;
    // requestConsentInfoUpdate below needs the Activity.
    val context = LocalContext.current as Activity

    // Holds the form once loadConsentForm succeeds. remember keeps it across recompositions only,
    // so a configuration change starts again from null.
    var consentForm by remember { mutableStateOf<ConsentForm?>(null) }
    // Written only in the success callback of requestConsentInfoUpdate, before the status is
    // checked.
    var consentInfoUpdated by remember { mutableStateOf(false) }

    // The Unit key runs this block once when the screen enters composition, not on every
    // recomposition. The UMP callbacks it registers fire later, after the block has returned.
    LaunchedEffect(key1 = Unit) {
        val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
        // Forces the EEA debug geography with forced testing off, so the outcome depends on the
        // library's test-device rules.
        val debugSettings = ConsentDebugSettings.Builder(context)
            .setDebugGeography(DEBUG_GEOGRAPHY_EEA)
            .setForceTesting(false)
            .build()

        // The request marks the user as not under the age of consent and attaches the debug
        // settings above.
        val params = ConsentRequestParameters
            .Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        Timber.v("OnboardingWelcomeScreen : About to request consent info update")
        // The three lambdas are, in order, the success listener, the form-load listeners nested
        // inside it, and the update failure listener.
        consentInformation.requestConsentInfoUpdate(
            context,
            params,
            {
                consentInfoUpdated = true
                Timber.v("OnboardingWelcomeScreen : Consent info updated, status is ${consentInformation.getConsentStatus()}")
                // The form is still loaded when consent is already OBTAINED. The stored form stays
                // reachable through consentForm.
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
                {
                    Timber.v("OnboardingWelcomeScreen : Consent info status is Obtained, about to load consent form")
                    UserMessagingPlatform.loadConsentForm(
                        context,
                        {
                            consentForm = it
                            Timber.v("OnboardingWelcomeScreen : ConsentForm is received")
                        },
                        {
                            // If the form cannot load, the error code and message are logged and
                            // onboarding moves on rather than retrying.
                            Timber.v("OnboardingWelcomeScreen : ConsentForm isn't received, we got an error")
                            Timber.v(it.errorCode.toString())
                            Timber.v(it.message)
                            viewModel.navigateToNextPage()
                        }
                    )
                } else {
                    // With a status other than OBTAINED and no form available, no consent is
                    // needed, so the next page is requested straight away.
                    if (!consentInformation.isConsentFormAvailable)
                    {
                        Timber.v("OnboardingWelcomeScreen : We don't need consent")
                        //We don't need a consent
                        viewModel.navigateToNextPage()
                    }
                    else {
                        // A status other than OBTAINED with a form available takes this branch.
                        // The form is loaded and stored the same way as in the OBTAINED case.
                        Timber.v("OnboardingWelcomeScreen : No idea how we ended up here")
                        UserMessagingPlatform.loadConsentForm(
                            context,
                            {
                                consentForm = it
                                Timber.v("OnboardingWelcomeScreen : ConsentForm is received for some reason?")
                            },
                            {
                                Timber.v("OnboardingWelcomeScreen : ConsentForm isn't received, we got an error")
                                Timber.v(it.errorCode.toString())
                                Timber.v(it.message)
                                viewModel.navigateToNextPage()
                            }
                        )
                    }

                }
            },
            {
                // The consent info update itself failed, so no status is known. The error is
                // logged and onboarding advances anyway.
                Timber.v("OnboardingWelcomeScreen : This looks like a big error")
                Timber.v(it.errorCode.toString())
                Timber.v(it.message)
                viewModel.navigateToNextPage()
            })
    }



    // Arrangement.Bottom stacks both boxes against the bottom edge. animateContentSize animates
    // the column when its measured size changes.
    Column(
        modifier = modifier
            .fillMaxSize() // Fill the available space
            .animateContentSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // This Box is a child of the Column.
        Box(
            modifier = Modifier
                .fillMaxWidth() // Fills the width of the Column
                .padding(24.dp), // Padding for the title
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(
                    R.string.onboarding_welcome_title,
                    BuildConfig.APP_NAME
                ),
                modifier = Modifier.align(Alignment.BottomCenter),
                color = Colors.veryLightGray,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // This Box is also a child of the Column.
        Box(
            modifier = Modifier
                .fillMaxWidth() // Fills the width of the Column
                .padding(24.dp), // Padding for the body text
            contentAlignment = Alignment.TopStart
        ) {
            // The body text is centred inside its padded full-width box, and TextAlign.Center
            // centres each wrapped line.
            Text(
                text = stringResource(R.string.onboarding_welcome_body),
                modifier = Modifier.align(Alignment.Center),
                color = Colors.veryLightGray,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The preview draws only the patterned background with empty content. It does not compose
 * OnboardingWelcomeScreen, which needs an Activity context and a view model.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFF3B413C,
    name = "OnboardingWelcomeScreenPreviewLight"
)
@Composable
fun OnboardingWelcomeScreenPreview() {
    PatternedBackground(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Colors.topAreaBackground,
        fillColor = Colors.mainColor,
        opacity = 0.1f,
        scale = 0.35f
    ) {
    }
}
