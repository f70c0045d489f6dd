/*
 * Notation language setter that discards the language it is given.
 */
package com.t4a.guitartuner.ui

import com.t4a.guitartuner.utils.NoteLanguages

internal object NoOpSetNotationLanguage : Function1<NoteLanguages, Unit> {
    override fun invoke(language: NoteLanguages) {
    }
}
