package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.t4a.guitartuner.R

/**
 * Composable singletons for FrequencyView composable.
 *
 * This internal object holds singleton instances of composable lambda
 * functions used within the [FrequencyView] to optimize recompositions.
 */
internal object FrequencyViewContents {
    /**
     * Singleton for play button composable lambda.
     */
    @JvmField
    val playIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "Play current string",
            tint = Color.White
        )
    }

    /**
     * Singleton for microphone help text button composable lambda.
     */
    @JvmField
    val micFixLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.tuner_mic_fix))
    }

    /**
     * Get Composable lambda instances for play button composable lambda.
     *
     * @return the Composable lambda instances.
     */
    fun getPlayIcon(): @Composable () -> Unit {
        // Returns the same field instance on every call; its contentDescription is a fixed string,
        // unlike the localized text in micFixLabel.
        return playIcon
    }

    /**
     * Get Composable lambda instances for microphone help text button composable lambda.
     *
     * @return the Composable lambda instances.
     */
    fun getMicFixLabel(): @Composable RowScope.() -> Unit {
        // Its receiver is RowScope, so it fits only row-scoped content slots such as a button's
        // content.
        return micFixLabel
    }
}
