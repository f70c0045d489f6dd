/*
 * Draws a vector pattern resource, tinted and faded, into a bitmap sized by the scale factor, then
 * tiles that bitmap in a grid over a solid background behind the caller's content. The bitmap is
 * rebuilt each time PatternedBackground composes, and the Compose canvas draw block only reads it.
 * The preview shows the result in a fixed 600 by 600 dp box.
 */
package com.t4a.guitartuner.ui.elements

import android.graphics.Bitmap
import android.graphics.drawable.VectorDrawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.t4a.guitartuner.R

@Composable
fun PatternedBackground(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    fillColor: Color = Color.White,
    opacity: Float = 0.2f,
    scale: Float = 0.2f,
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    // The cast throws if the resource is not a VectorDrawable.
    val drawable = ContextCompat.getDrawable(context, R.drawable.pattern) as VectorDrawable

    // Size truncates to whole pixels, e.g. 400 px intrinsic at scale 0.2 gives 80 px; createBitmap
    // rejects a zero result, so scale must keep both sides at least one pixel.
    val width = (drawable.intrinsicWidth * scale).toInt()
    val height = (drawable.intrinsicHeight * scale).toInt()

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    // Apply tint
    DrawableCompat.setTint(drawable, fillColor.toArgb())

    val canvas =  android.graphics.Canvas(bitmap)
    drawable.setBounds(0, 0, width, height)
    // Opacity is expected in 0..1 and maps to alpha 0..255, so 0.2 gives 51.
    drawable.alpha = (opacity * 255).toInt()
    drawable.draw(canvas)
    val imageBitmap = bitmap.asImageBitmap()

    Box(modifier = modifier.background(backgroundColor)) {
        // Draw background pattern
        Canvas(modifier = Modifier.fillMaxSize()) {
            val imageWidth = imageBitmap.width.toFloat()
            val imageHeight = imageBitmap.height.toFloat()

            // Integer division plus one covers any remainder: a 1000 px wide area with 80 px tiles
            // gives 12 + 1 = 13 columns, the last one overhanging the edge.
            val columns = (size.width / imageWidth).toInt() + 1
            val rows = (size.height / imageHeight).toInt() + 1

            for (x in 0 until columns) {
                for (y in 0 until rows) {
                    drawImage(
                        image = imageBitmap,
                        topLeft = Offset(x * imageWidth, y * imageHeight)
                    )
                }
            }
        }
        // Foreground content
        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn after the canvas, so content sits above the pattern.
            content()
        }
    }
}

@Preview(showBackground = true, widthDp = 600, heightDp = 600)
@Composable
fun PatternedBackgroundPreview() {
    Box(modifier = Modifier.width(600.dp).height(600.dp))
    {
        PatternedBackground(
            modifier = Modifier.matchParentSize(),
            backgroundColor = Color.Blue,
            fillColor = Color.White,
            opacity = 0.1f,
            scale = 0.5f
        ) {
            Text("Hello")
        }

    }

}
