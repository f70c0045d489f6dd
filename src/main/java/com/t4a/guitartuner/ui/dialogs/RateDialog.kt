/*
 * Shows a modal rating prompt: a rounded white card with a header image, a title, explanatory
 * text, a button that calls openPlayStore, and a close button. The caller controls whether the
 * dialog is shown. The dialog only reports dismissal through onDismissRequest, which fires on back
 * or outside taps as well as from the close button.
 */
package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.t4a.guitartuner.R
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.openPlayStore

/**
 * No visibility state is kept here, so the caller must stop composing RateDialog when
 * onDismissRequest fires, or it stays on screen.
 */
@Composable
fun RateDialog(
    onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(modifier = Modifier
            .shadow(8.dp, shape = RoundedCornerShape(16.dp))
            .fillMaxWidth(0.9f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            ){
            Column() {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .paint(painterResource(id = R.drawable.rate_us), contentScale = ContentScale.Crop)
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp))
                Text(text = stringResource(R.string.rate_dialog_title),
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterHorizontally),
                    fontSize = 24.sp)
                Text(
                    text = stringResource(R.string.rate_dialog_rating_content),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = Colors.mediumGray)
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp))
                // The context is captured during composition because the click lambda runs later,
                // outside composition, where LocalContext cannot be read.
                val context = LocalContext.current
                // Tapping this button does not dismiss the dialog. Only the close button or a
                // platform dismissal does.
                Button(onClick = {  openPlayStore(context) },
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterHorizontally)) {
                    Text(text = stringResource(id = R.string.rate_us_on))
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp))
                TextButton(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.CenterHorizontally))
                {
                    Text(text = stringResource(id = R.string.close))
                }
            }
        }
    }
}
