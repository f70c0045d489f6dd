/*
 * Renders a Material button whose content switches on the isLoading flag between a small
 * light-grey spinner with a fixed loading label from resources and the caller's text. The click
 * handler stays attached in both states.
 */
package com.t4a.guitartuner.ui.elements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.R

@Composable
fun LoaderButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}, isLoading: Boolean = true, text: String) {
    Button(onClick = onClick, modifier) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = Color.LightGray,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.size(8.dp))
            Text(stringResource(R.string.onboarding_loading))
        } else {
            Text(text)
        }
    }
}
