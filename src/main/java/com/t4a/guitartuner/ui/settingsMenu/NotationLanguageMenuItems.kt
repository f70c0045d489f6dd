/*
 * Fills a dropdown menu with one item per NoteLanguages entry, labelled with its name; a click
 * passes that entry to the caller's callback, then closes the menu through the shared expanded
 * state.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.t4a.guitartuner.utils.NoteLanguages

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.NotationLanguageMenuItems(
    selectNotationLanguage: (NoteLanguages) -> Unit,
    expanded: MutableState<Boolean>
) {
    // Items appear in the enum's declaration order; setting expanded to false after the callback
    // is what collapses the caller's menu.
    NoteLanguages.entries.forEach { notationLanguage ->
        DropdownMenuItem(
            text = {
                Text(notationLanguage.name)
            },
            onClick = {
                selectNotationLanguage(notationLanguage)
                expanded.value = false
            },
            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
    }

}
