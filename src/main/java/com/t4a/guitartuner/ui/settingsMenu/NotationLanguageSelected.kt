/*
 * Forwards a chosen notation language unchanged to the stored setter callback.
 */
package com.t4a.guitartuner.ui.settingsMenu

import com.t4a.guitartuner.utils.NoteLanguages

// Update notation language
private class NotationLanguageSelected(private val setNotationLanguage: (NoteLanguages) -> Unit) : (NoteLanguages) -> Unit {
    override fun invoke(language: NoteLanguages) {
        // The same language value is passed through with no checks.
        setNotationLanguage(language)
    }
}
