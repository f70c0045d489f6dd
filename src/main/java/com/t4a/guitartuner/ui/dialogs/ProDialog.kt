/*
 * Builds a purchase dialog that offers a one-time "Pro" unlock and an ad-removal purchase, each
 * priced from strings supplied through the nested Builder. The init block inflates the layout,
 * fills in a bulleted feature list, and wires the buttons to BillingRepository purchases by fixed
 * product id. It then hides sections depending on the stored account status and on whether
 * "mandolin" appears in FLAVOR_WITH_LOCKED_FEATURES. The dialog is only obtained through
 * Builder.build(), which passes the collected values to the private constructor.
 */
package com.t4a.guitartuner.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.t4a.guitartuner.R
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.utils.FLAVOR_WITH_LOCKED_FEATURES
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.getAppName
import com.t4a.guitartuner.utils.toPx
import timber.log.Timber

/**
 * The constructor is private, so Builder is the only way to create the dialog; any price left
 * unset is shown as "N/A" in the button labels.
 */
class ProDialog private constructor(
    context: Context,
    activity: Activity,
    title: String? = null,
    message: String? = null,
    priceNoAds: String = "N/A",
    pricePremium: String = "N/A",
    priceUpgrade: String = "N/A",
) :
    Dialog(context, R.style.HelpDialogTheme) {
    /**
     * Purchases started from the buttons go through this repository, which is obtained from the
     * activity rather than the dialog context.
     */
    private val billing = BillingRepository.getInstance(activity)
    private val inflater = LayoutInflater.from(context)
    private val view = inflater.inflate(R.layout.pro_dialog, null)

    init {

        // Set title
        view.findViewById<TextView>(R.id.title).text = "${getAppName(context)} Pro"

        // Create a SpannableStringBuilder to build the formatted text
        val spannableBuilder = SpannableStringBuilder()

        // Append text and styles as needed
        spannableBuilder.append("Unlock every feature with a one-time payment\n")
        // Each feature line starts with one symbol character, and the two spans below cover only
        // that character, from length - 1 to length.
        spannableBuilder.append("\u266B")
        // The symbol comes right after a newline, so it begins a new paragraph, and this margin of
        // 12 converted through toPx indents that feature line.
        spannableBuilder.setSpan(
            LeadingMarginSpan.Standard(12.toPx()),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Enlarges only the symbol to 1.3 times the text size; the feature text is left at normal
        // size.
        spannableBuilder.setSpan(
            RelativeSizeSpan(1.3f),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // With SPAN_EXCLUSIVE_EXCLUSIVE the spans do not grow over text appended at their end, so
        // this label keeps normal size and no extra style.
        spannableBuilder.append(" No more ads\n")
        // Same symbol, margin and size pattern as the first bullet, repeated for the next feature
        // line.
        spannableBuilder.append("\u266B")
        spannableBuilder.setSpan(
            LeadingMarginSpan.Standard(12.toPx()),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.setSpan(
            RelativeSizeSpan(1.3f),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.append(" Get access to every tuning\n")
        // Third bullet, built the same way as the first two.
        spannableBuilder.append("\u266B")
        spannableBuilder.setSpan(
            LeadingMarginSpan.Standard(12.toPx()),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.setSpan(
            RelativeSizeSpan(1.3f),
            spannableBuilder.length - 1,
            spannableBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.append(" Unlocks chromatic mode\n")

        // Set the formatted text to the message TextView
        view.findViewById<TextView>(R.id.message).text = spannableBuilder


        // The status is read once here and decides the Pro button's label and product, and the
        // wording of the ad-free text.
        val preferences = Preferences.getInstance(context)
        val status = preferences.accountStatus

        // buy premium now button
        view.findViewById<AppCompatButton>(R.id.buyProButton).text =
            "Buy Pro Version - $pricePremium"
        view.findViewById<AppCompatButton>(R.id.buyProButton).setOnClickListener {
            billing.buySku("tuner_mandolin_premium_1")
        }
        // A NO_ADS account gets the upgrade price and product instead; the second
        // setOnClickListener replaces the first, so only the upgrade product is bought.
        if (status == AccountStatus.NO_ADS) {
            view.findViewById<AppCompatButton>(R.id.buyProButton).text =
                "Upgrade to Pro Version - $priceUpgrade"
            view.findViewById<AppCompatButton>(R.id.buyProButton).setOnClickListener {
                billing.buySku("tuner_mandolin_upgrade_1")
            }
        }

        // adfree
        if (status != AccountStatus.EARLY_ADOPTER && "mandolin" in FLAVOR_WITH_LOCKED_FEATURES) {
            // The longer wording, which says premium features stay locked, is shown only when the
            // account is not EARLY_ADOPTER and the mandolin flavor has locked features.
            view.findViewById<TextView>(R.id.message2).text =
                "Remove every ad with a one time payment, but don't unlock access to premium features.\n"
        } else {
            view.findViewById<TextView>(R.id.message2).text =
                "Remove every ad with a one time payment.\n"
        }

        // The ad-free button is labelled and wired for every status; the blocks below may hide it
        // afterwards.
        view.findViewById<AppCompatButton>(R.id.adFreeButton).text =
            "Remove Ads - $priceNoAds"
        view.findViewById<AppCompatButton>(R.id.adFreeButton).setOnClickListener {
            billing.buySku("tuner_mandolin_noads_1")
        }

        // hide messages and buttons depending on case
        val preferences2 = Preferences.getInstance(context)
        // NO_ADS hides the ad-free section, EARLY_ADOPTER hides the Pro section, and every other
        // status keeps both sections visible.
        when (preferences2.accountStatus) {

            AccountStatus.NO_ADS -> {
                view.findViewById<View>(R.id.divider).visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.dividerText).visibility =
                    View.GONE
                view.findViewById<AppCompatTextView>(R.id.message2).visibility = View.GONE
                view.findViewById<AppCompatButton>(R.id.adFreeButton).visibility = View.GONE
            }

            AccountStatus.EARLY_ADOPTER -> {
                view.findViewById<View>(R.id.divider).visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.dividerText).visibility =
                    View.GONE
                view.findViewById<AppCompatTextView>(R.id.message).visibility = View.GONE
                view.findViewById<AppCompatButton>(R.id.buyProButton).visibility = View.GONE
            }

            else -> {}

        }

        // hide premium part when the mandolin flavor has no locked features
        if ("mandolin" !in FLAVOR_WITH_LOCKED_FEATURES) {
            // This check runs after the status switch, so it hides the Pro section for every
            // status; for EARLY_ADOPTER it hides the same views a second time with no further
            // effect.
            Timber.d("BillingClient Debug : hiding premium option because we're in flavor mandolin")
            view.findViewById<View>(R.id.divider).visibility = View.GONE
            view.findViewById<AppCompatTextView>(R.id.dividerText).visibility =
                View.GONE
            view.findViewById<AppCompatTextView>(R.id.message).visibility = View.GONE
            view.findViewById<AppCompatButton>(R.id.buyProButton).visibility = View.GONE

        }


        // Options
        setContentView(view)
        // The dialog can be dismissed with back or an outside tap without any purchase being made.
        setCancelable(true)
        window?.apply {
            // Full width and content height, centred; setContentView is called first so the window
            // already holds the inflated view.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            attributes?.windowAnimations = R.style.DialogAnimation
        }
    }

    /**
     * Each setter returns the Builder itself through apply, so calls can be chained before
     * build().
     */
    data class Builder(
        val context: Context,
        val activity: Activity,
        var title: String? = null,
        var message: String? = null,
        var priceNoAds: String = "N/A",
        var pricePremium: String = "N/A",
        var priceUpgrade: String = "N/A",
    ) {
        /**
         * Resolves the resource id through the context and delegates to the String overload, as
         * message does too.
         */
        fun title(@StringRes title: Int) = title(context.getString(title))
        fun title(title: String) = apply { this.title = title }
        fun message(@StringRes message: Int) = message(context.getString(message))
        fun message(message: String) = apply { this.message = message }
        fun priceNoAds(price: String) = apply { this.priceNoAds = price }
        fun pricePremium(price: String) = apply { this.pricePremium = price }
        fun priceUpgrade(price: String) = apply { this.priceUpgrade = price }
        fun build() =
            ProDialog(context, activity, title, message, priceNoAds, pricePremium, priceUpgrade)
    }
}
