/*
 * Inflates a static layout through view binding and drops the binding when the view is destroyed;
 * it holds no other state.
 */
package com.t4a.guitartuner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.t4a.guitartuner.databinding.FragmentAboutBinding

/**
 * A simple about screen.
 */
class AboutFragment : Fragment() {

  private var _binding: FragmentAboutBinding? = null
  /**
   * Non-null accessor that is valid only between onCreateView and onDestroyView; outside that
   * window the !! throws.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentAboutBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding lets the views be collected while the fragment itself may stay on the
    // back stack.
    _binding = null
  }
}
