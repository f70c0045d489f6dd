/*
 * Draws a semicircular tuning meter onto the native canvas, pivoted at the bottom-centre of the
 * draw area. It fills the upper half with a translucent background and highlights a narrow band
 * around the top. It then draws eleven tick positions mirrored on either side of the top, 7°
 * apart, out to 70°. When showAdditionalInfo is set, it also writes cent labels on the even ticks
 * and the two frequency strings at the outermost ticks. Every invoke builds its own Paint objects
 * and geometry from the current size.
 */
package com.t4a.guitartuner.ui.screens.tuner

import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.ui.theme.Colors
import com.t4a.guitartuner.utils.angleToCoordinates

/**
 * The frequency strings may be null, in which case empty text is drawn in their place.
 */
internal class MeterCanvasDraw(
    private val showAdditionalInfo: Boolean,
    private val lowFrequency: String?,
    private val highFrequency: String?,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // This is the pivot for every arc and tick: horizontally centred and on the bottom
            // edge, so only the upper half of the circle falls inside the area.
            val centerTo = Offset(center.x, size.height)
            // The radius comes from the width alone; on a 400 px wide canvas the ticks start 200
            // px from the pivot, whatever the height.
            val meterRadius = size.width / 2
            val minGrey = Color.White.copy(alpha = 0.40f).toArgb()
            val maxGrey = Color.White.copy(alpha = 0.625f).toArgb()
            val mainColor = Colors.mainColor.toArgb()
            val secondaryColor = Colors.secondaryColor.toArgb()
            // Minor (odd) ticks use the 1 dp stroke; even ticks and both ends use 2 dp, converted
            // to pixels for the native Paint.
            val circleMinStroke = 1.dp.toPx()
            val circleMaxStroke = 2.dp.toPx()

            drawContext.canvas.nativeCanvas.apply {
                // Draw meter background semicircle
                run {
                    // The oval spans the full width and twice the height, so its centre lands on
                    // centerTo; it is a true circle only when the height is half the width.
                    val meterRect = RectF(
                        0f, 0f,
                        size.width,
                        size.height * 2,
                    )
                    val backgroundPaint = android.graphics.Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.FILL
                        color = Colors.meterBackground.toArgb()
                        // Alpha is set after color because setting the color also replaces its
                        // alpha; 160 of 255 leaves the fill about 63% opaque.
                        alpha = 160
                    }
                    // Android angles run clockwise from 3 o'clock, so starting at 180° and
                    // sweeping 180° fills the upper half; useCenter closes it into a filled
                    // sector.
                    drawArc(meterRect, 180f, 180f, true, backgroundPaint)
                }

                // Draw centre sector background
                run {
                    val meterRect = RectF(
                        0f, 0f,
                        size.width,
                        size.height * 2,
                    )
                    val backgroundPaint = android.graphics.Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.FILL
                        color = Colors.secondaryColor.toArgb()
                        alpha = 160
                    }
                    // 263° plus a 14° sweep gives a band from 7° left to 7° right of the top, the
                    // width of one tick step on each side.
                    drawArc(meterRect, 263f, 14f, true, backgroundPaint)
                }

                // Ticks are mirrored on both sides of 270°, spread over 70° each way
                for (i in 0..10) {
                    // Each step is 7°: i = 3 gives 21°, so that pair sits at 249° and 291°. At i =
                    // 0 both sides land on 270°, so the top tick is drawn twice.
                    val angle = i * 70.0 / 10
                    val tickColor: Int
                    // Odd inner ticks are minor and run from the rim to 96% of the radius, while
                    // even ticks and both ends reach in to 92%.
                    val lengthProportion = if (i != 0 && i != 10 && i % 2 != 0) {
                        0.96f
                    } else {
                        0.92f
                    }
                    // The i = 0 and i = 10 cases are tested before parity, so the centre and the
                    // outer ends get the theme colours even though both indices are even.
                    tickColor = if (i == 0) {
                        secondaryColor
                    } else if (i == 10) {
                        mainColor
                    } else if (i % 2 == 0) {
                        maxGrey
                    } else {
                        minGrey
                    }

                    val tickStroke = if (i != 0 && i != 10 && i % 2 != 0) {
                        circleMinStroke
                    } else {
                        circleMaxStroke
                    }

                    val leftOuterOffset =
                        angleToCoordinates(270.0 - angle, meterRadius.toDouble())
                    val leftInnerOffset = angleToCoordinates(
                        270.0 - angle, (lengthProportion * meterRadius).toDouble()
                    )
                    // Cent labels sit 5% inside the tick's inner end; for an even tick that is
                    // 0.92 × 0.95 ≈ 87% of the radius.
                    val leftCentOffset =
                        angleToCoordinates(270.0 - angle, (lengthProportion * meterRadius * 0.95f).toDouble())
                    val leftFrequencyOffset = angleToCoordinates(
                        270.0 - angle, (meterRadius * 1.01f).toDouble()
                    )
                    // angleToCoordinates yields an offset relative to the pivot, so each point is
                    // shifted by centerTo.
                    val leftTickOuter = centerTo + Offset(leftOuterOffset.x, leftOuterOffset.y)
                    val leftTickInner = centerTo + Offset(leftInnerOffset.x, leftInnerOffset.y)
                    val leftCentLabel = centerTo + Offset(leftCentOffset.x, leftCentOffset.y)
                    val leftFrequencyLabel = centerTo + Offset(leftFrequencyOffset.x, leftFrequencyOffset.y)
                    drawLine(
                        leftTickOuter.x,
                        leftTickOuter.y,
                        leftTickInner.x,
                        leftTickInner.y,
                        android.graphics.Paint().apply {
                            isAntiAlias = true
                            strokeWidth = tickStroke
                            strokeCap = Paint.Cap.BUTT
                            style = Paint.Style.STROKE
                            color = tickColor
                        },
                    )

                    val rightOuterOffset =
                        angleToCoordinates(270.0 + angle, meterRadius.toDouble())
                    val rightInnerOffset = angleToCoordinates(
                        270.0 + angle, (lengthProportion * meterRadius).toDouble()
                    )
                    val rightCentOffset = angleToCoordinates(
                        270.0 + angle, (lengthProportion * meterRadius * 0.95f).toDouble()
                    )
                    val rightFrequencyOffset = angleToCoordinates(
                        270.0 + angle, (meterRadius * 1.01f).toDouble()
                    )

                    val rightTickOuter = centerTo + Offset(rightOuterOffset.x, rightOuterOffset.y)
                    val rightTickInner = centerTo + Offset(rightInnerOffset.x, rightInnerOffset.y)
                    val rightCentLabel = centerTo + Offset(rightCentOffset.x, rightCentOffset.y)
                    val rightFrequencyLabel = centerTo + Offset(rightFrequencyOffset.x, rightFrequencyOffset.y)
                    drawLine(
                        rightTickOuter.x,
                        rightTickOuter.y,
                        rightTickInner.x,
                        rightTickInner.y,
                        android.graphics.Paint().apply {
                            isAntiAlias = true
                            strokeWidth = tickStroke
                            strokeCap = Paint.Cap.BUTT
                            style = Paint.Style.STROKE
                            color = tickColor
                        },
                    )
                    // Frequency text appears only at the outermost pair (70° each side), low on
                    // the left and high on the right, in that tick's mainColor.
                    if (i == 10 && showAdditionalInfo) {
                        // Draw the low frequency
                        this.save()
                        // The rotation pivots on the label point and sits inside save/restore so
                        // it does not carry over to later drawing; negative degrees turn
                        // counter-clockwise on the left side, and the right side mirrors it.
                        this.rotate(-angle.toFloat(), leftFrequencyLabel.x, leftFrequencyLabel.y)
                        drawText(
                            lowFrequency ?: "",
                            leftFrequencyLabel.x,
                            leftFrequencyLabel.y,
                            android.graphics.Paint().apply {
                                isAntiAlias = true
                                color = tickColor
                                // textSize on a native Paint is in pixels, so these labels do not
                                // follow screen density.
                                textSize = 24f
                                textAlign = Paint.Align.CENTER
                            },
                        )
                        this.restore()
                        // Draw the high frequency
                        this.save()
                        this.rotate(angle.toFloat(), rightFrequencyLabel.x, rightFrequencyLabel.y)
                        drawText(
                            highFrequency ?: "",
                            rightFrequencyLabel.x,
                            rightFrequencyLabel.y,
                            android.graphics.Paint().apply {
                                isAntiAlias = true
                                color = tickColor
                                textSize = 24f
                                textAlign = Paint.Align.CENTER
                            },
                        )
                        this.restore()
                    }

                    // Draw cent value
                    if (i % 2 == 0 && i != 0 && showAdditionalInfo) {
                        // Even ticks from i = 2 upward are labelled i × 10: i = 4 prints -40 on
                        // the left and 40 on the right, up to ±100 at the ends, and the centre
                        // tick gets no label.
                        this.save()
                        this.rotate(-angle.toFloat(), leftCentLabel.x, leftCentLabel.y)
                        drawText(
                            "-${i * 10}",
                            leftCentLabel.x,
                            leftCentLabel.y,
                            android.graphics.Paint().apply {
                                isAntiAlias = true
                                color = tickColor
                                textSize = 24f
                                textAlign = Paint.Align.CENTER
                            },
                        )
                        this.restore()
                        this.save()
                        this.rotate(angle.toFloat(), rightCentLabel.x, rightCentLabel.y)
                        drawText(
                            "${i * 10}",
                            rightCentLabel.x,
                            rightCentLabel.y,
                            android.graphics.Paint().apply {
                                isAntiAlias = true
                                color = tickColor
                                textSize = 24f
                                textAlign = Paint.Align.CENTER
                            },
                        )
                        this.restore()
                    }
                }
            }
        }
    }

}
