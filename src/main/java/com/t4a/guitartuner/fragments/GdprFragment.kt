/*
 * Lets the user set three consent choices (analytics, crash reports and personalized ads) and
 * stores them in the shared Preferences instance. onCreateView copies the stored values into the
 * checkboxes, and onViewCreated wires up the titles, the expand buttons and the confirm button.
 * Only the confirm button writes back to Preferences, so changes are lost if the user leaves the
 * screen any other way.
 */
package com.t4a.guitartuner.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.t4a.guitartuner.databinding.FragmentGdprBinding
import com.t4a.guitartuner.utils.Preferences
import timber.log.Timber

class GdprFragment : Fragment() {

    private var _binding: FragmentGdprBinding? = null
    private val binding get() = _binding!!
    /**
     * Lazy, so requireContext() runs only on first use in onCreateView, once the fragment is
     * attached.
     */
    private val prefs by lazy { Preferences.getInstance(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.v("Lifecycle: GdprFragment.onCreateView")
        _binding = FragmentGdprBinding.inflate(inflater, container, false)

        // Bind checkbox values from prefs
        binding.gdprCheckbox1.isChecked = prefs.isGdprAnalytics
        binding.gdprCheckbox2.isChecked = prefs.isGdprCrashReports
        binding.gdprCheckbox3.isChecked = prefs.isGdprPersonalizedAds

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v("Lifecycle: GdprFragment.onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Toggle checkboxes when titles are clicked
        binding.gdprTitle1.setOnClickListener { binding.gdprCheckbox1.toggle() }
        binding.gdprTitle2.setOnClickListener { binding.gdprCheckbox2.toggle() }
        binding.gdprTitle3.setOnClickListener { binding.gdprCheckbox3.toggle() }

        // Each button shows or hides its own detail text and swaps its icon to match: a down arrow
        // while collapsed, a close icon while expanded.
        binding.imageButton1.setOnClickListener {
            if (binding.gdprMoreInfo1.isVisible) {
                binding.imageButton1.setImageResource(com.t4a.guitartuner.R.drawable.down_arrow)
                binding.gdprMoreInfo1.isVisible = false
            } else {
                binding.imageButton1.setImageResource(com.t4a.guitartuner.R.drawable.close_button)
                binding.gdprMoreInfo1.isVisible = true
            }
        }
        binding.imageButton2.setOnClickListener {
            if (binding.gdprMoreInfo2.isVisible) {
                binding.imageButton2.setImageResource(com.t4a.guitartuner.R.drawable.down_arrow)
                binding.gdprMoreInfo2.isVisible = false
            } else {
                binding.imageButton2.setImageResource(com.t4a.guitartuner.R.drawable.close_button)
                binding.gdprMoreInfo2.isVisible = true
            }
        }
        binding.imageButton3.setOnClickListener {
            if (binding.gdprMoreInfo3.isVisible) {
                binding.imageButton3.setImageResource(com.t4a.guitartuner.R.drawable.down_arrow)
                binding.gdprMoreInfo3.isVisible = false
            } else {
                binding.imageButton3.setImageResource(com.t4a.guitartuner.R.drawable.close_button)
                binding.gdprMoreInfo3.isVisible = true
            }
        }

        // Writes all three checkbox states together, passes 4 to setGdprCompleted, then leaves by
        // popping the back stack.
        binding.gdprButton.setOnClickListener {
            prefs.isGdprAnalytics = binding.gdprCheckbox1.isChecked
            prefs.isGdprCrashReports = binding.gdprCheckbox2.isChecked
            prefs.isGdprPersonalizedAds = binding.gdprCheckbox3.isChecked

            prefs.setGdprCompleted(4)

            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views and their click listeners are not held after the view is
        // gone; binding must not be read after this point.
        _binding = null
    }
}
