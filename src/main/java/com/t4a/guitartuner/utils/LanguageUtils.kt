/*
 * Holds the fixed list of languages offered for selection. Each entry pairs the language's own
 * name with its two-letter code. The list is built once in the companion object and kept in the
 * order written.
 */
package com.t4a.guitartuner.utils

import com.t4a.guitartuner.adapter.LanguageSpinnerItem

class LanguageUtils {

    companion object {
        // Initialize LanguageSpinnerItem list

        val LanguageDataSource: List<LanguageSpinnerItem> = arrayListOf(
            LanguageSpinnerItem("English", "en"),
            LanguageSpinnerItem("Français", "fr"),
            LanguageSpinnerItem("Italiano", "it"),
            LanguageSpinnerItem("Deutsch", "de"),
            LanguageSpinnerItem("Español", "es"),
            LanguageSpinnerItem("Bahasa Indonesia", "id"),
            LanguageSpinnerItem("Русский", "ru"),
            LanguageSpinnerItem("Česky", "cs")
        )
    }
}
