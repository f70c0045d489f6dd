/*
 * Runs the onboarding flow as a horizontal pager, with one action button and a page indicator
 * beneath it. The page list, the current index and the consent-loaded flag all come from
 * OnboardingViewModel state flows. The view model builds the pages once, from the microphone
 * permission status and from whether a localized premium price other than "N/A" was supplied, and
 * consent setup starts on first composition. The page index syncs both ways: the view model's
 * index drives an animated scroll, and each settled page is reported back to it.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.elements.LoaderButton
import com.t4a.guitartuner.ui.elements.PagerIndicator
import com.t4a.guitartuner.ui.elements.PatternedBackground
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.rememberPermissionStateSafe
import timber.log.Timber

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OnboardingScreen(
    onOnboardingCompleted: () -> Unit = {},
    initialPage: Int = 0,
    premiumLocalPrice: String = "N/A",
    viewModel: OnboardingViewModel = viewModel()
) {
    val context = LocalContext.current
    // This composable must be hosted where LocalContext is an Activity, because the cast fails for
    // any other context.
    val activity = context as Activity
    // The view model is notified after every permission dialog result, whatever the answer.
    val micPermissionState = rememberPermissionStateSafe(
        permission = RECORD_AUDIO,
        onPermissionResult = { granted ->
            viewModel.onMicPermissionResult()
        }
    )

    Timber.d("DebugOnboardingPremium : localized price is $premiumLocalPrice")
    // Keyed on Unit, this runs once per entry into composition, so the pages reflect the
    // permission status at that moment; later grants reach the view model only through
    // onMicPermissionResult.
    LaunchedEffect(Unit) {
        viewModel.initializePages(
            micPermissionGranted = micPermissionState.status.isGranted,
            premiumAvailable = premiumLocalPrice != "N/A"
        )
    }

    val pages by viewModel.pages.collectAsState()
    val currentPage by viewModel.currentPage.collectAsState()
    val consentInformationLoaded by viewModel.consentInformationLoaded.collectAsState()

    // The count lambda reads pages on each call, so the pager picks up the list once
    // initializePages fills it, even though the state is remembered.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pages.size })

    LaunchedEffect(Unit) {
        viewModel.setupUMP(context, activity)
    }

    // Fires whenever the view model changes its index, for example after navigateToNextPage, and
    // scrolls the pager to match.
    LaunchedEffect(currentPage) {
        pagerState.animateScrollToPage(currentPage)
    }
    // A page reached by a swipe becomes the view model's index too.
    LaunchedEffect(pagerState.settledPage) {
        viewModel.onPageSettled(pagerState.settledPage)
    }
    PatternedBackground(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Colors.topAreaBackground,
        fillColor = Colors.mainColor,
        opacity = 0.1f,
        scale = 0.35f,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            ) { pageIndex ->
                pages.getOrNull(pageIndex)?.composable?.invoke() ?: Box(modifier = Modifier)
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Falls back to the default label when the page has no buttonText or the index is
                // out of range.
                val buttonText = pages.getOrNull(pagerState.currentPage)?.buttonText?.let {
                    stringResource(it)
                } ?: stringResource(R.string.default_button_text)

                LoaderButton(
                    modifier = Modifier,
                    onClick = {
                        when (pages.getOrNull(pagerState.currentPage)) {
                            OnboardingPages.Welcome -> viewModel.handleWelcomePage(activity)
                            is OnboardingPages.Permissions -> {
                                micPermissionState.launchPermissionRequest()
                            }
                            else -> {
                                // Only the last page completes onboarding; with four pages, index
                                // 3 calls onOnboardingCompleted while indices below it advance.
                                if (pagerState.currentPage < pagerState.pageCount - 1) {
                                    viewModel.navigateToNextPage()
                                } else {
                                    onOnboardingCompleted()
                                }
                            }
                        }
                    },
                    isLoading = !consentInformationLoaded,
                    text = buttonText
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The indicator shares the same pagerState, so it follows both swipes and scrolls
                // started by the view model.
                PagerIndicator(
                    pagerState = pagerState
                )
            }
        }
    }
}
