/*
 * Draws one circular note button for the tuner, with the label and click handling supplied by the
 * caller. The modifier passed in is its only way to set size and placement. Selection changes only
 * the colour of a 4 dp ring: the ring is always drawn, in the secondary colour when selected and
 * transparent otherwise.
 */
package com.t4a.guitartuner.ui.screens.tuner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.ui.theme.dejaVuSansFamily

@Composable
fun TunerKeyButton(
    modifier: Modifier,
    noteName: AnnotatedString,
    isSelected: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .semantics {
                // Putting an AnnotatedString into a string template uses its plain text, so any
                // styling on the label does not reach accessibility services.
                contentDescription = "Tuner for $noteName"
            },
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.lightGray,
            contentColor = Color.Black
        ),
        border = BorderStroke(4.dp, if (isSelected) Colors.secondaryColor else Color.Transparent),
        contentPadding = PaddingValues(0.dp)  // Remove default padding
    ) {
        // Because the label is an AnnotatedString, any span styles it carries apply on top of the
        // size, family and weight set here.
        Text(
            text = noteName,
            fontSize = 16.sp,
            fontFamily = dejaVuSansFamily,
            fontWeight = FontWeight.Bold
        )
    }
}
