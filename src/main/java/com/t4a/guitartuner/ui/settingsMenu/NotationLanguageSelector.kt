/*
 * Keeps the menu's open flag locally and lets the dropdown box open and close it. The menu is
 * filled by NotationLanguageMenuItems, which gets both the choice callback and that flag. The
 * field only shows the selected string it is given; a new choice goes out through
 * selectNotationLanguage and appears only when the caller passes a new selected value.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.t4a.guitartuner.utils.NoteLanguages

/**
 * A drop-down of the note languages that shows the selected one's name and reports the choice.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotationLanguageSelector(selected: String, selectNotationLanguage: (NoteLanguages) -> Unit) {
    // remember with no key keeps the flag across recompositions but resets it to closed if the
    // selector leaves composition.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        // onValueChange does nothing and the field is read-only, so typing cannot change the text;
        // only the selected parameter does.
        OutlinedTextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
        )
        // Dismissing the menu, for example by tapping outside it, closes it by clearing the same
        // flag.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // The shared expanded state is passed in with the callback, so the item code can reach
            // the menu's open flag.
            NotationLanguageMenuItems(selectNotationLanguage, expanded)
        }
    }
}
