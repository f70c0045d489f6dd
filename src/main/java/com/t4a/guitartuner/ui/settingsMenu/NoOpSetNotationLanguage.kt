/*
 * Supplies a language callback that accepts any NoteLanguages value and does nothing.
 */
package com.t4a.guitartuner.ui.settingsMenu

import com.t4a.guitartuner.utils.NoteLanguages

// No-op default callback
private object NoOpSetNotationLanguage : (NoteLanguages) -> Unit {
    override fun invoke(language: NoteLanguages) {
    }
}
