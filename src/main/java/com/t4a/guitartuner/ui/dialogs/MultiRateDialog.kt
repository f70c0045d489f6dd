/*
 * A rate-us dialog picks its layout by platform level. On Lollipop and later, the user taps star
 * buttons and can then send a rating with typed feedback. On older versions there is only OK or
 * dismiss, each logged to analytics. Every button path clears shouldShowRateDialog, and a rating
 * above 4 or OK opens the store listing. build returns the dialog without showing it, so the
 * caller must call show().
 */
package com.t4a.guitartuner.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.t4a.guitartuner.R
import com.t4a.guitartuner.databinding.DialogRateUsBinding
import com.t4a.guitartuner.databinding.MultiDialogRateUsBinding
import com.t4a.guitartuner.utils.AnalyticsManager
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.openPlayStore
import es.dmoral.toasty.Toasty

class MultiRateDialog private constructor(context: Context) : Dialog(context, R.style.HelpDialogTheme) {
    /**
     * The rating stays at -1 until a star is tapped, and -1 is what gets sent if feedback goes out
     * before any tap.
     */
    private var rating : Int = -1

    data class Builder(val context: Context) {
        fun build() = MultiRateDialog(context)
    }

    init {
        val prefs = Preferences.getInstance(context)
        val analytics = AnalyticsManager.getInstance(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val binding = MultiDialogRateUsBinding.inflate(LayoutInflater.from(context))
            binding.buttonSendFeedback.setOnClickListener {
                prefs.shouldShowRateDialog = false
                // Feedback is written to the Firestore "feedback" collection only when the GDPR
                // analytics preference is set. The thanks toast and store redirect happen either
                // way.
                if (prefs.isGdprAnalytics) {
                    val collection = FirebaseFirestore.getInstance()
                    val review = hashMapOf(
                        "app" to "tuner_mandolin",
                        "rating" to rating,
                        "feedback" to binding.feedbackEditText.text.toString(),
                        "timestamp" to FieldValue.serverTimestamp()
                    )
                    collection.collection("feedback").add(review)
                }
                dismiss()
                Toasty.normal(context, context.resources.getString(R.string.rate_dialog_thanks)).show()
                // Only a rating above 4 also opens the store after the feedback is sent.
                if (rating > 4) {
                    context.openPlayStore()
                }
            }
            val onClickListener = View.OnClickListener {
                // The rating comes from the tapped star's tag string. A tag that is not a number
                // would throw here.
                rating = (it.tag as String).toInt()
                // A high rating goes straight to the store only while the feedback box is hidden.
                // For example, tapping 3 fills the stars and reveals the box, and a later 5 just
                // refills the stars.
                if (rating > 4 && binding.feedbackGroup.visibility != View.VISIBLE) {
                    prefs.shouldShowRateDialog = false
                    dismiss()
                    context.openPlayStore()
                } else {
                    // change appearance of each star button according to rating
                    for (id: Int in binding.starRatingGroup.referencedIds) {
                        // The starButtonView member of the group is skipped, so only the star
                        // buttons are restyled.
                        if (id != binding.starButtonView.id) {
                            // The lookup runs on the dialog, which works because setContentView
                            // has run before any click can happen.
                            val starButton = findViewById<AppCompatImageButton>(id)
                            // Each star whose tag is at or below the rating gets the filled icon,
                            // and the rest get the outlined one.
                            if ((starButton.tag as String).toInt() <= rating) {
                                starButton.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_star_black_24dp, null))
                            } else {
                                starButton.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_star_border_black_24dp, null))
                            }
                            // show the hidden feedback box
                            binding.feedbackGroup.visibility = View.VISIBLE
                        }
                    }
                }
            }
            binding.starButton1.setOnClickListener(onClickListener)
            binding.starButton2.setOnClickListener(onClickListener)
            binding.starButton3.setOnClickListener(onClickListener)
            binding.starButton4.setOnClickListener(onClickListener)
            binding.starButton5.setOnClickListener(onClickListener)

            binding.buttonDismiss.setOnClickListener {
                prefs.shouldShowRateDialog = false
                dismiss()
            }

            setContentView(binding.root)
        } else {
            val binding = DialogRateUsBinding.inflate(LayoutInflater.from(context))
            binding.buttonDismiss.setOnClickListener {
                prefs.shouldShowRateDialog = false
                // The first argument records the choice, 0 for dismiss and 1 for OK, along with
                // days since install and the session number.
                analytics.logShowRateDialog(0, prefs.getNumberOfDaysSinceFirstInstall(), prefs.sessionNumber)
                dismiss()
            }

            binding.buttonOk.setOnClickListener {
                prefs.shouldShowRateDialog = false
                analytics.logShowRateDialog(1, prefs.getNumberOfDaysSinceFirstInstall(), prefs.sessionNumber)
                dismiss()
                context.openPlayStore()
            }

            setContentView(binding.root)
        }


        setCancelable(true)
        // Cancelling by back press or an outside touch closes the dialog without clearing
        // shouldShowRateDialog.
        setCanceledOnTouchOutside(true)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.attributes?.windowAnimations = R.style.DialogAnimation
        }
    }
}
