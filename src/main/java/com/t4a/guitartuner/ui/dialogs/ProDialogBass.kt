/*
 * Builds a purchase dialog that offers a premium tier and an ad-removal tier, with prices passed
 * in through the nested Builder. The init block inflates the layout, fills a bulleted feature list
 * as styled text and wires the buttons. It then hides sections based on the stored account status
 * and on FLAVOR_WITH_LOCKED_FEATURES. These visibility rules run one after another, so a later
 * rule can hide views an earlier one left visible.
 */
package com.t4a.guitartuner.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.appodeal.ads.Appodeal
import com.t4a.guitartuner.R
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.utils.FLAVOR_WITH_LOCKED_FEATURES
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.AccountStatus.EARLY_ADOPTER
import com.t4a.guitartuner.utils.AccountStatus.NO_ADS
import com.t4a.guitartuner.utils.getAppName
import com.t4a.guitartuner.utils.toPx
import timber.log.Timber

/**
 * The constructor is private, so instances come only from Builder.build(). The price strings
 * appear as they are in the button labels, e.g. "Remove Ads - N/A" when no price was set.
 */
class ProDialogBass private constructor(
    context: Context, activity: Activity,
    title: String? = null,
    message: String? = null,
    priceNoAds:String? ="N/A",
    pricePremium:String? ="N/A",
    priceUpgrade:String? ="N/A",
) : Dialog(context, R.style.HelpDialogTheme) {
    /**
     * Obtained with the activity and used by the click listeners to start purchases through
     * buySku.
     */
    private val billing: BillingRepository = BillingRepository.getInstance(activity)
    private val inflater: LayoutInflater
    private val view: View

    init {
        this.inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the root's layout params are not applied here; the window
        // size is set explicitly after setContentView.
        view = inflater.inflate(R.layout.pro_dialog, null)

        (view.findViewById(R.id.title) as TextView).text = getAppName(context)+ " Pro"

        // Each bullet is a single "♫" appended just before its spans are set. The spans cover only
        // the range length-1 to length, which is exactly that character.
        val messageTxt = SpannableStringBuilder()
        messageTxt.append("Unlock every feature with a one-time payment\n")




        messageTxt.append("♫")


        // The bullet is the first character after a newline, so this span sits in that line's
        // paragraph and indents the whole line by toPx(12).
        messageTxt.setSpan(
            LeadingMarginSpan.Standard(toPx(12)),
            messageTxt.length - 1,
            messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        // Enlarges only the bullet glyph; for 16sp body text it draws at about 20.8sp.
        messageTxt.setSpan(
            RelativeSizeSpan(1.3f),
            messageTxt.length-1, messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // The span flags are EXCLUSIVE_EXCLUSIVE, so text appended after the bullet does not grow
        // the size span to cover it.
        messageTxt.append(" No more ads\n")


        // The same append-then-span order repeats for each bullet, because both setSpan calls
        // compute their range from the current length.
        messageTxt.append("♫")

        messageTxt.setSpan(
            LeadingMarginSpan.Standard(toPx(12)),
            messageTxt.length - 1,
            messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageTxt.setSpan(
            RelativeSizeSpan(1.3f),
            messageTxt.length-1, messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageTxt.append(" Get access to every tuning\n")

        messageTxt.append("♫")

        messageTxt.setSpan(
            LeadingMarginSpan.Standard(toPx(12)),
            messageTxt.length - 1,
            messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageTxt.setSpan(
            RelativeSizeSpan(1.3f),
            messageTxt.length-1, messageTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageTxt.append(" Unlocks chromatic mode\n")








        (view.findViewById(R.id.message) as TextView).text = messageTxt
        val prefs: Preferences = Preferences.getInstance(context)
        // The status read here picks the buy button's label and listener and the text of message2.
        val accountStatus: AccountStatus = prefs.getAccountStatus()
        (view.findViewById(R.id.buyProButton) as AppCompatButton).text = "Buy Pro Version - $pricePremium"
        (view.findViewById(R.id.buyProButton) as AppCompatButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    Timber.d("DebugAppodeal : Rewarded_video is loaded")
                } else {
                    Timber.d("DebugAppodeal : Rewarded_video is not loaded")
                }

                if (Appodeal.show(activity, Appodeal.REWARDED_VIDEO)) {
                    Timber.d("DebugAppodeal : Rewarded_video was shown")
                } else {
                    Timber.d("DebugAppodeal : Rewarded_video was not shown")
                }
            }
        })

        // For NO_ADS users the label and listener are replaced. setOnClickListener overwrites the
        // earlier listener, so these users buy the upgrade SKU shown at priceUpgrade.
        if (accountStatus == NO_ADS) {
            (view.findViewById(R.id.buyProButton) as AppCompatButton).text = "Upgrade to Pro Version - $priceUpgrade"
            (view.findViewById(R.id.buyProButton) as AppCompatButton).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    billing.buySku("tuner_mandolin_upgrade_1")
                }
            })
        }

        // message2 wording depends on the status and on whether FLAVOR_WITH_LOCKED_FEATURES
        // contains "mandolin". EARLY_ADOPTER always gets the shorter text.
        if(accountStatus != EARLY_ADOPTER)
        {
            val enabledFlavorsPack= FLAVOR_WITH_LOCKED_FEATURES

            if(enabledFlavorsPack.contains("mandolin"))
            {
                (view.findViewById(R.id.message2) as TextView).text = "Remove every ad with a one time payment, but don't unlock access to premium features.\n"
            }

            else{
                (view.findViewById(R.id.message2) as TextView).text = "Remove every ad with a one time payment.\n"
            }
        }
        else{
            //already pro, so different message
            (view.findViewById(R.id.message2) as TextView).text = "Remove every ad with a one time payment.\n"
        }

        (view.findViewById(R.id.adFreeButton) as AppCompatButton).text = "Remove Ads - $priceNoAds"
        (view.findViewById(R.id.adFreeButton) as AppCompatButton).setOnClickListener(object :
            View.OnClickListener {
            // Buys the ad-removal SKU whatever the status. For NO_ADS the button is hidden further
            // down, so it can't be pressed.
            override fun onClick(view: View) {
                billing.buySku("tuner_mandolin_noads_1")
            }
        })



        val prefs2: Preferences = Preferences.getInstance(context)
        val accountStatus2: AccountStatus = prefs2.getAccountStatus()

        // NO_ADS hides the ad-removal section and EARLY_ADOPTER hides the pro section; any other
        // status keeps both visible.
        when(accountStatus2){

            NO_ADS -> {
                //hiding the ads removal option since already bought
                (view.findViewById(R.id.divider) as View).visibility = View.GONE
                (view.findViewById(R.id.dividerText) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
                (view.findViewById(R.id.message2) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
                (view.findViewById(R.id.adFreeButton) as androidx.appcompat.widget.AppCompatButton).visibility = View.GONE


            }
            EARLY_ADOPTER -> {
                //hiding pro upgrade option since already pro
                (view.findViewById(R.id.divider) as View).visibility = View.GONE
                (view.findViewById(R.id.dividerText) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
                (view.findViewById(R.id.message) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
                (view.findViewById(R.id.buyProButton) as androidx.appcompat.widget.AppCompatButton).visibility = View.GONE


            }
            else -> {
                //don't hide anything
            }
        }

        // This check runs after the status switch, so it hides the pro section for any status.
        // Combined with NO_ADS, it leaves both purchase sections hidden.
        if(!FLAVOR_WITH_LOCKED_FEATURES.contains("mandolin")){
            Timber.d("BillingClient Debug : hiding premium option because we're in flavor mandolin")
            (view.findViewById(R.id.divider) as View).visibility = View.GONE
            (view.findViewById(R.id.dividerText) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
            (view.findViewById(R.id.message) as androidx.appcompat.widget.AppCompatTextView).visibility = View.GONE
            (view.findViewById(R.id.buyProButton) as androidx.appcompat.widget.AppCompatButton).visibility = View.GONE

        }

        // Attached only after every text and visibility change, so the dialog first lays out with
        // its final content.
        setContentView(view)
        setCancelable(true)

        // Overrides the theme's size: full screen width and only as tall as the content, centered.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.windowAnimations = R.style.DialogAnimation



    }


    /**
     * Mutable fields are set by fluent setters that each return this, so calls chain, e.g.
     * Builder(ctx, act).priceNoAds("$1").build().
     */
    data class Builder (
        val context: Context,
        val activity: Activity,
        var title: String? = null,
        var message: String? = null,
        var priceNoAds:String? ="N/A",
        var pricePremium:String? ="N/A",
        var priceUpgrade:String? ="N/A"
    ) {

        /**
         * Resolves a string resource id through context.getString and delegates to the String
         * overload.
         */
        fun title(title: Int): Builder {
            return title(context.getString(title))
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }


        fun message(message: Int): Builder {
            return message(context.getString(message))
        }

        fun message(message: String): Builder {
            this.message = message
            return this
        }



        /**
         * The setters take non-null strings, but the fields are nullable. A null passed through
         * the constructor would appear as "null" in the label template.
         */
        fun priceNoAds(price: String): Builder {
            this.priceNoAds = price
            return this
        }


        fun pricePremium(price: String): Builder {
            this.pricePremium = price
            return this
        }

        fun priceUpgrade(price: String): Builder {
            this.priceUpgrade = price
            return this
        }



        /**
         * Each call makes a new dialog, which reads the account status while it is built, so
         * building again after a purchase reflects the new status.
         */
        fun build(): ProDialogBass {
            return ProDialogBass(context, activity, title, message, priceNoAds, pricePremium, priceUpgrade)
        }
    }
}
