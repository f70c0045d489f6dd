/*
 * Shows an animated dropdown card that lists a chromatic-mode row first, then the tunings of every
 * variant of the selected instrument. Each tap is routed through the unlock flag: a pro tuning, or
 * chromatic mode, calls showProDialog while features are locked. Otherwise it calls
 * setChromaticMode, or setTuning with the instrument name, the variant's string count and the
 * tuning. The show flag alone controls whether the card appears.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.utils.NoteLanguages

@Composable
fun StandardTuningPickerDropdown(
    modifier: Modifier,
    show: Boolean = false,
    selectedInstrument: Instrument,
    chromaticMode: Boolean = false,
    shouldUnlockFeatures: Boolean = false,
    selectedTuning: Tuning,
    setTuning: (instrument: String, strings: Int, tuning: Tuning) -> Unit,
    setChromaticMode: () -> Unit,
    showProDialog: () -> Unit,
    noteLanguage: NoteLanguages = NoteLanguages.Standard,
) {
    rememberCoroutineScope()
    // The list state is remembered outside AnimatedVisibility, so the scroll position is kept when
    // the card is hidden and shown again.
    val state = rememberLazyListState()

    AnimatedVisibility(
        visible = show,
        modifier = modifier,
    ) {
        // The card takes 80% of the width it is given and grows to fit the list, with rounded
        // white corners.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight(align = Alignment.Top)
                .clip(shape = RoundedCornerShape(16.dp))
                .background(color = Color.White)
                .clickable(enabled = false, onClick = {}),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.Top)
                    .background(color = Color.White)
                    .padding(all = 8.dp),
                state = state,
            ) {

                // The chromatic row always comes first, whatever the instrument; when
                // shouldUnlockFeatures is false, its tap opens the pro dialog instead of switching
                // modes.
                item {
                    TuningPickerRowChromatic(
                        isEnabled = chromaticMode,
                        onClick = {
                            if (!shouldUnlockFeatures) showProDialog() else setChromaticMode()
                        }
                    )
                }

                selectedInstrument.variants.forEach { variant ->
                    // A header per variant only when the instrument has several variants
                    if (selectedInstrument.variants.size > 1) {
                        item {
                            // For example, a variant with 7 strings on an instrument named Guitar
                            // gives the header "7-strings Guitar".
                            TuningPickerRowHeader("${variant.strings}-strings ${selectedInstrument.name}")
                        }
                    } else {
                        // With a single variant, an empty item stands where the header would be,
                        // so no header text is drawn.
                        item { }
                    }
                    // A row is marked selected when it equals selectedTuning. A pro tuning is
                    // shown locked and opens the pro dialog until features are unlocked; any other
                    // tap passes this variant's string count to setTuning.
                    items(variant.tunings) { tuning ->
                        TuningPickerRow(
                            tuning = tuning,
                            isSelected = tuning == selectedTuning,
                            isLocked = tuning.pro && (!shouldUnlockFeatures),
                            onClick = {
                                if (tuning.pro && (!shouldUnlockFeatures)) showProDialog() else setTuning(selectedInstrument.name, variant.strings, tuning)
                            },
                            noteLanguage = noteLanguage
                        )
                    }
                }
            }
        }
    }
}
