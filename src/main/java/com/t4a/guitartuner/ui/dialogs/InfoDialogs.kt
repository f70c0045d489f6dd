/*
 * Pairs each info topic with string resource ids for its dialog title and help text.
 */
package com.t4a.guitartuner.ui.dialogs

import com.t4a.guitartuner.R

enum class InfoDialogs(val title: Int, val text: Int) {
    FREQUENCY(R.string.prefs_reference_frequency, R.string.prefs_reference_frequency_help),
    SENSITIVITY(R.string.prefs_sensitivity, R.string.prefs_sensitivity_help);
}
