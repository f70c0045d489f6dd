package com.t4a.guitartuner.ui.settingsMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.viewmodel.SettingsState

// Display reference frequency badge
internal fun referenceFrequencyBadge(settingsState: SettingsState): @Composable () -> Unit = {
    Text(
        text = "${settingsState.referenceFrequency}Hz",
        modifier = Modifier
            .clip(shape = RoundedCornerShape(4.dp))
            .background(color = Colors.mainColor)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 14.sp,
    )
}
