/*
 * Shows the onboarding step that offers the premium upgrade: a styled list of four benefits sits
 * above a buy button labelled with the locally formatted price. Tapping the button asks
 * BillingRepository, built from the host activity and the injected Prefs, to buy a fixed product
 * id. When the purchase callback runs, the shared OnboardingViewModel moves to the next page. The
 * preview puts the screen on the patterned background.
 */
package com.t4a.guitartuner.ui.screens.onboarding

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.t4a.guitartuner.R
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.ui.elements.PatternedBackground
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.findActivity
import com.t4a.guitartuner.utils.Prefs
import org.koin.compose.koinInject
import timber.log.Timber

@Composable
fun OnboardingPremiumScreen(onNext: () -> Unit,
                            modifier: Modifier = Modifier,
                            model: OnboardingViewModel = viewModel()
) {
    val context = LocalContext.current
    // The billing call in the button handler receives this activity.
    val activity = context.findActivity()
    // The same Koin-provided Prefs is passed to billing and supplies the price shown on the
    // button.
    val prefs: Prefs = koinInject()

    // The four benefit strings are read once per composition and then joined into one annotated
    // string below.
    val buyProFeature1 = stringResource(id = R.string.buy_pro_dialog_unlock)
    val buyProFeature2 = stringResource(id = R.string.buy_pro_dialog_no_ads)
    val buyProFeature3 = stringResource(id = R.string.buy_pro_dialog_every_tuning)
    val buyProFeature4 = stringResource(id = R.string.buy_pro_dialog_chromatic)

    val annotatedString = buildAnnotatedString {
        // The first benefit works as a heading. It is 18sp and has no paragraph style, so it is
        // not indented.
        withStyle(style = SpanStyle(fontSize = 18.sp)) {
            append(buyProFeature1)
        }

        // Each remaining benefit is its own paragraph, and ParagraphStyle starts it on a new line.
        // Its first line is indented 12sp, a 32sp note glyph follows, and then come four spaces
        // and the 16sp text. The same block repeats for benefits 3 and 4.
        withStyle(style = ParagraphStyle(textIndent = TextIndent(firstLine = 12.sp))) {
            withStyle(style = SpanStyle(fontSize = 32.sp)) {
                append("♫")
            }
            withStyle(style = SpanStyle(fontSize = 16.sp)) {
                append("    ")
                append(buyProFeature2)
            }
        }

        withStyle(style = ParagraphStyle(textIndent = TextIndent(firstLine = 12.sp))) {
            withStyle(style = SpanStyle(fontSize = 32.sp)) {
                append("♫")
            }
            withStyle(style = SpanStyle(fontSize = 16.sp)) {
                append("    ")
                append(buyProFeature3)
            }
        }

        withStyle(style = ParagraphStyle(textIndent = TextIndent(firstLine = 12.sp))) {
            withStyle(style = SpanStyle(fontSize = 32.sp)) {
                append("♫")
            }
            withStyle(style = SpanStyle(fontSize = 16.sp)) {
                append("    ")
                append(buyProFeature4)
            }
        }
    }

    // Arrangement.Bottom pushes the text and button to the bottom of the screen.
    // animateContentSize smooths any change in their height.
    Column(
        modifier = modifier.fillMaxSize().animateContentSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) overrides the box's TopStart alignment for this text.
            Text(
                modifier = Modifier.align(Alignment.Center),
                color = Colors.veryLightGray,
                text = annotatedString
            )
        }

        Box(
            Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                onClick = {
                    BillingRepository.getInstance(activity, prefs)
                        .buySku("tuner_mandolin_premium_1") {
                            // This lambda is the completion callback of buySku, and moving forward
                            // goes through the view model.
                            Timber.d("BillingRepository : purchase flow was completed")
                            model.navigateToNextPage()
                        }
                }) {
                // The price is read from Prefs during composition. For example, a label of "Buy"
                // and a price of "1,99 €" render as "Buy - 1,99 €".
                Text(
                    stringResource(R.string.buy_pro) +
                        " - " +
                        prefs.priceLocalizedPremium)
            }
        }
    }

}

@Preview()
@Composable
fun OnboardingPremiumScreenPreview() {
    PatternedBackground(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Colors.topAreaBackground,
        fillColor = Colors.mainColor,
        opacity = 0.1F,
        scale = 0.35F,
    ) {
        // The view model comes from the viewModel() default, and onNext is a no-op.
        OnboardingPremiumScreen(onNext = {})
    }
}
