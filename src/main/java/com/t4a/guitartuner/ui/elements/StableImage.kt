/*
 * Wraps Image around a painter loaded from a drawable resource ID, passing the modifier and
 * content description through unchanged; without a description it passes an empty string.
 */
package com.t4a.guitartuner.ui.elements

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun StableImage(
    modifier: Modifier = Modifier,
    contentDescription: String = "",
    drawableResId: Int
) {
    val painter = painterResource(id = drawableResId)
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
    )
}
