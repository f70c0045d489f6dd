/*
 * Creates the Pro purchase dialog from ProDialog.Builder, filling in three localized prices read
 * from Preferences each time the dialog is created.
 */
package com.t4a.guitartuner.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.t4a.guitartuner.ui.dialogs.ProDialog
import com.t4a.guitartuner.utils.Preferences

/**
 * Shows the Pro dialog as a fragment.
 */
class ProDialogFragment : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The builder takes both the context and the hosting activity; requireActivity throws if the
    // fragment is not attached.
    return ProDialog.Builder(requireContext(), requireActivity())
      .priceNoAds(Preferences.getInstance(requireContext()).priceLocalizedNoAds)
      .pricePremium(Preferences.getInstance(requireContext()).priceLocalizedPremium)
      .priceUpgrade(Preferences.getInstance(requireContext()).priceLocalizedUpgrade)
      .build()
  }

}
