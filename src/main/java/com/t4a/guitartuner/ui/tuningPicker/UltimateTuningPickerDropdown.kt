/*
 * Shows an animated, full-size white panel where the user picks an instrument on the left and a
 * tuning on the right. Every choice goes up through the callbacks. The composable holds no
 * selection of its own and only reads the instrument, string count, tuning and chromatic flag it
 * is given. The tuning list's scroll state is also moved by the instrument buttons and the
 * string-count pills, so the list follows what was tapped. While features are locked, pro tunings
 * and chromatic mode open showProDialog instead of changing anything.
 */
package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.models.tunings.Instrument
import com.t4a.guitartuner.models.tunings.Tuning
import com.t4a.guitartuner.utils.NoteLanguages
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UltimateTuningPickerDropdown(
    modifier: Modifier,
    show: Boolean = false,
    instruments: List<Instrument>,
    selectedInstrument: Instrument,
    chromaticMode: Boolean = false,
    shouldUnlockFeatures: Boolean = false,
    numberOfStrings: Int,
    selectedTuning: Tuning,
    changeInstrumentFamily: (String) -> Unit,
    setNumberOfStrings: (Int) -> Unit,
    setTuning: (family: String, nStrings: Int, tuning: Tuning) -> Unit,
    setChromaticMode: () -> Unit,
    showProDialog: () -> Unit,
    noteLanguage: NoteLanguages = NoteLanguages.Standard

) {
    // Click handlers are not suspending, so scroll calls are launched in this scope. The list
    // state is driven by the LazyColumn and by both button groups.
    val scope = rememberCoroutineScope()
    val state = rememberLazyListState()

    AnimatedVisibility(
        visible = show,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable(enabled = false) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Fixed 96 dp rail that scrolls on its own, so a long instrument list never pushes the
            // tuning area aside.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(96.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // While shouldUnlockFeatures is false, this button only opens the pro dialog, so
                // setChromaticMode is never reached.
                InstrumentButton(
                    name = "chromatic",
                    selected = chromaticMode,
                    onClick = {
                        if (!shouldUnlockFeatures) {
                            showProDialog()
                        } else {
                            setChromaticMode()
                        }
                    }
                )

                // Buttons match the selected instrument by name. While chromaticMode is true, no
                // instrument button is marked, even the one held in selectedInstrument.
                instruments.forEach { instrument ->
                    val label = instrument.name

                    InstrumentButton(
                        name = label,
                        selected = selectedInstrument.name == label && !chromaticMode,
                        onClick = {
                            changeInstrumentFamily(label)
                            scope.launch { state.scrollToItem(0) }
                        }
                    )

                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(1f)
            ) {
                // Pills appear only with two or more variants. A single variant leaves nothing to
                // choose between.
                if (selectedInstrument.variants.size > 1) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(8.dp)
                    ) {
                        selectedInstrument.variants.forEachIndexed { i, variant ->
                            // Number of items listed before this variant's header
                            var itemsBefore = 0
                            // Sums the tunings and the header of the earlier variants only. For
                            // variants holding 6 and 4 tunings, the second pill gets 7 and the
                            // first gets 0.
                            selectedInstrument.variants.forEachIndexed { index, tuningVariant ->
                                if (index < i) {
                                    itemsBefore += tuningVariant.tunings.size + 1
                                }
                            }

                            // A pill shows as selected when its string count equals
                            // numberOfStrings. Tapping it reports that count and animates the list
                            // to that variant's header at index itemsBefore.
                            TuningPickerVariantPill(
                                name = (variant.strings).toString() + "-strings",
                                isSelected = variant.strings == numberOfStrings,
                                onClick = {
                                    setNumberOfStrings(variant.strings)
                                    scope.launch { state.animateScrollToItem(itemsBefore) }
                                }
                            )
                        }
                    }
                }
                // For each variant the list holds exactly one leading item, either a header or a
                // spacer, followed by its tunings. The itemsBefore sum depends on this layout, so
                // adding or removing items per variant would make the pills scroll to the wrong
                // place.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(horizontal = 8.dp),
                    state = state
                ) {

                    selectedInstrument.variants.forEach { variant ->
                        if (selectedInstrument.variants.size > 1) {
                            item {
                                TuningPickerRowHeader(variant.strings.toString() + "-strings " + selectedInstrument.name)
                            }
                        } else {

                            // A single-variant instrument still gets one leading item, so each
                            // variant contributes the same number of items either way.
                            item {
                                Spacer(Modifier.padding(4.dp))
                            }
                        }
                        val tunings = variant.tunings
                        // A row is marked selected by equality with selectedTuning. It is shown
                        // locked when the tuning is pro and features are not unlocked, the same
                        // test its click handler uses.
                        items(tunings) { tuning ->
                            TuningPickerRow(
                                tuning = tuning,
                                isSelected = tuning == selectedTuning,
                                isLocked = tuning.pro && !shouldUnlockFeatures,
                                onClick = {
                                    if (tuning.pro && !shouldUnlockFeatures) {
                                        showProDialog()
                                    } else {
                                        // Passes the family name and this variant's string count
                                        // along with the tuning. The caller gets all three
                                        // together, even when the row belongs to a variant other
                                        // than the one numberOfStrings currently names.
                                        setTuning(selectedInstrument.name, variant.strings, tuning)
                                    }
                                },
                                noteLanguage = noteLanguage
                            )
                        }
                    }
                }
            }
        }
    }
}
