package com.t4a.guitartuner.ui.tuningPicker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A dropdown item spacer. */
internal val StandardTuningPickerDropdownSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }
