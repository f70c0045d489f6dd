/*
 * Draws the tuner's settings drawer from a SettingsState and reports each change through a
 * callback instead of changing settings itself. Switches and the frequency slider show whatever
 * state the caller passes in, so the caller must feed updated state back for them to move. The
 * sensitivity slider keeps a local value while dragged and commits it once at the end. Top to
 * bottom the layout is: title, notation selector, two switches, two sliders with help buttons,
 * then a spacer that pushes the rate and pro buttons, the about link and the version text to the
 * bottom.
 */
package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.smarttoolfactory.slider.LabelPosition
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import com.smarttoolfactory.slider.SliderWithLabel
import com.t4a.guitartuner.BuildConfig
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.dialogs.InfoDialogs
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.theme.T4ATheme
import com.t4a.guitartuner.utils.NoteLanguages
import com.t4a.guitartuner.viewmodel.SettingsState

/**
 * Every callback defaults to a no-op, so callers pass only the ones they need. The sensitivity
 * copy below is seeded from settingsState once, because remember has no key, and is not re-read
 * when settingsState.sensitivity later changes.
 */
@Composable
fun SettingsMenuImpl(
    settingsState: SettingsState,
    notationLanguage: NoteLanguages = NoteLanguages.Standard,
    showBuyProButton: Boolean = true,
    versionName: String = BuildConfig.VERSION_NAME,
    showInfoDialog: (type: InfoDialogs) -> Unit = {},
    showRateDialog: () -> Unit = {},
    showMoreTunersDialog: () -> Unit = {},
    showProDialog: () -> Unit = {},
    showDebugScreen: () -> Unit = {},
    setNotationLanguage: (notationLanguage: NoteLanguages) -> Unit = {},
    toggleShowAdditionalInfo: () -> Unit = {},
    toggleLeftHandedMode: () -> Unit = {},
    setReferenceFrequency: (frequency: Int) -> Unit = {},
    setSensitivity: (sensitivity: Int) -> Unit = {},
    showAboutDialog: () -> Unit = {},
) {

    // Local copy for the slider while dragging; committed when the drag ends
    var sensitivity by remember { mutableIntStateOf(settingsState.sensitivity) }

    // The drawer sheet supplies the container, and the column inside fills it with a white
    // background.
    ModalDrawerSheet {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SettingsMenuTitle()

            // The padding is 16dp on top, start and end but zero at the bottom.
            Column(
                modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(stringResource(R.string.prefs_note_language), fontSize = 16.sp)

                // The selector receives the enum's name as a string but hands a NoteLanguages
                // value back, which is forwarded unchanged.
                NotationLanguageSelector(notationLanguage.name) { newLanguage ->
                    setNotationLanguage(newLanguage)
                }

                Column(
                    modifier = Modifier.padding(0.dp, 4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    // The switch shows the flag from settingsState, but its lambda passes no
                    // value, so the caller must invert the stored flag itself.
                    SwitchOption(
                        R.string.prefs_additional_info,
                        settingsState.showAdditionalInformation
                    ) {
                        toggleShowAdditionalInfo()
                    }

                    SwitchOption(
                        R.string.prefs_left_handed,
                        settingsState.leftHandedMode
                    ) {
                        toggleLeftHandedMode()
                    }
                }


                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the label all the width the help icon leaves, which pins
                    // the icon to the row's end.
                    Text(
                        text = stringResource(R.string.prefs_reference_frequency),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                    HelpIconButton {
                        showInfoDialog(InfoDialogs.FREQUENCY)
                    }
                }


                // Every drag step calls setReferenceFrequency with a value truncated by toInt, so
                // 440.7 becomes 440. The range is limited to 420 to 460. The -16dp offset pulls
                // the slider up toward the header row, and the label comes from
                // referenceFrequencyBadge built from the same state.
                SliderWithLabel(
                    value = settingsState.referenceFrequency.toFloat(),
                    onValueChange = {
                        setReferenceFrequency(it.toInt())
                    },
                    modifier = Modifier.offset(0.dp, (-16).dp),
                    valueRange = 420f..460f,
                    thumbRadius = 8.dp,
                    colors = MaterialSliderDefaults.defaultColors(
                        thumbColor = SliderBrushColor(Colors.mainColor),
                        activeTrackColor = SliderBrushColor(Colors.mainColor),
                        inactiveTrackColor = SliderBrushColor(Colors.lightGray)
                    ),
                    yOffset = (-4).dp,
                    labelPosition = LabelPosition.Top,
                    label = referenceFrequencyBadge(settingsState)
                )


                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.prefs_sensitivity),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                    HelpIconButton {
                        showInfoDialog(InfoDialogs.SENSITIVITY)
                    }
                }

                // Unlike the frequency slider, dragging here only updates the local sensitivity.
                // setSensitivity runs once in onValueChangeFinished with the last truncated value,
                // so releasing at 63.9 commits 63.
                SliderWithLabel(
                    value = sensitivity.toFloat(),
                    onValueChange = {
                        sensitivity = it.toInt()
                    },
                    modifier = Modifier.offset(0.dp, (-16).dp),
                    valueRange = 0f..100f,
                    thumbRadius = 8.dp,
                    colors = MaterialSliderDefaults.defaultColors(
                        thumbColor = SliderBrushColor(Colors.mainColor),
                        activeTrackColor = SliderBrushColor(Colors.mainColor),
                        inactiveTrackColor = SliderBrushColor(Colors.lightGray)
                    ),
                    yOffset = (-4).dp,
                    labelPosition = LabelPosition.Top,
                    onValueChangeFinished = { setSensitivity(sensitivity) }
                )


                // The weighted spacer takes the leftover height, so everything after it sits at
                // the bottom of the drawer.
                Spacer(Modifier.weight(1f))

                Button(
                    onClick = { showRateDialog() },
                    Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.rate_dialog_title), fontSize = 16.sp)
                }

                // The pro purchase button appears only when showBuyProButton is true, and the rate
                // button always appears.
                if (showBuyProButton) {
                    Button(
                        onClick = { showProDialog() },
                        Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.buy_pro), fontSize = 16.sp)
                    }
                }


                // The row holds a single weighted TextButton, so the about link spans the full
                // width and its text is centred.
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {

                    TextButton(
                        onClick = {
                            showAboutDialog()
                        },
                        Modifier
                            .weight(1f)
                    ) {
                        Text(stringResource(R.string.prefs_about), fontSize = 12.sp, textAlign = TextAlign.Center)
                    }

                }

                // The version text is also the only entry point to the debug screen, through a
                // plain click with no button styling.
                Text(
                    versionName,
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            showDebugScreen()
                        },
                    color = Colors.lightGray,
                    textAlign = TextAlign.Center
                )

            }
        }

    }

}


/**
 * The preview keeps every callback as a no-op and leaves showBuyProButton at true, so both buttons
 * are shown. The frequency slider stays at 440 because its state never changes, while the
 * sensitivity slider still moves from 30 through its local copy.
 */
@Preview(
    showSystemUi = false,
    showBackground = true,
)
@Composable
fun SettingsMenuPreview() {
    T4ATheme {

        SettingsMenuImpl(
            settingsState = SettingsState(
                referenceFrequency = 440,
                sensitivity = 30,
            )
        )

    }
}
