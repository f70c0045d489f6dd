/*
 * Shows the tutorial as swipeable pages with a dot indicator and a close button that leaves the
 * screen. The binding is created in onCreateView and read in onViewCreated, so the view must exist
 * before binding is used.
 */
package com.t4a.guitartuner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.t4a.guitartuner.adapter.TutorialPagerAdapter
import com.t4a.guitartuner.databinding.FragmentTutorialBinding
import timber.log.Timber

class TutorialFragment : Fragment() {

    private var _binding: FragmentTutorialBinding? = null
    /**
     * Throws if read while _binding is null, such as before onCreateView has run.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.v("Lifecycle: TutorialFragment.onCreateView")

        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v("Lifecycle: TutorialFragment.onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set before the indicator is linked to the pager.
        binding.tutorialViewPager.adapter = TutorialPagerAdapter(requireContext())
        binding.dotsIndicator.setViewPager(binding.tutorialViewPager)
        binding.settingsMenuCloseButton.setOnClickListener {
            // Pops this fragment off the navigation back stack, returning to the screen beneath
            // it.
            findNavController().popBackStack()
        }
    }

}
