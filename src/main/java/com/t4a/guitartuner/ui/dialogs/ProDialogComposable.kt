package com.t4a.guitartuner.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.t4a.guitartuner.R
import com.t4a.guitartuner.billing.BillingRepository
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.findActivity
import org.koin.compose.koinInject

/**
 * What Pro unlocks, with the price the store gave ("N/A" while none is known), and a button that
 * starts the purchase of the Pro product. The View dialog of the older generation, ProDialog.kt,
 * did the same.
 */
@Composable
fun ProDialog(onDismiss: () -> Unit) {
    val activity = LocalContext.current.findActivity()
    val prefs: Prefs = koinInject()
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier
                .shadow(8.dp, RoundedCornerShape(16.dp))
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.buy_pro_dialog_unlock), color = Colors.topAreaBackground, fontSize = 20.sp, textAlign = TextAlign.Center)
            listOf(R.string.buy_pro_dialog_no_ads, R.string.buy_pro_dialog_every_tuning, R.string.buy_pro_dialog_chromatic).forEach {
                Text("♫ " + stringResource(it), Modifier.fillMaxWidth(), color = Colors.mediumGray)
            }
            Button(onClick = {
                BillingRepository.getInstance(activity, prefs).buySku("tuner_mandolin_premium_1") { onDismiss() }
            }) {
                Text(stringResource(R.string.buy_pro) + " - " + prefs.priceLocalizedPremium)
            }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        }
    }
}
