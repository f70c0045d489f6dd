/*
 * Paints the detected frequency as a readout such as 440.13 Hz, or a message on a red background
 * when the microphone flag in MainActivity is off. onSizeChanged derives the font sizes and fixed
 * x positions from the view size, anchoring everything on a dot at the horizontal center.
 * setFrequency stores a new value and recomputes where the integer part must start so it ends just
 * left of that dot. setGreenRange and setChromaticMode set flags that choose the background color,
 * and dispatchDraw reads all of this state on every redraw.
 */
package com.t4a.guitartuner.ui.tuner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.t4a.guitartuner.MainActivity
import com.t4a.guitartuner.R
import com.t4a.guitartuner.utils.color
import com.t4a.guitartuner.utils.round
import timber.log.Timber
import kotlin.math.roundToInt

class FrequencyView : View {

    /**
     * Constructors of the View
     */
    constructor(c: Context) : super(c) {
        // Constructor bodies run after the property initializers, so dejaVuFont is already loaded
        // and textSizeBig still holds its default of 120 here.
        bgRect = Rect()
        textBoundRect = Rect()
        bgPaint = Paint()
        textPaint = Paint()

        willNotDraw = false

        Timber.d("FrequencyView loaded")
        // The starting background is dark grey at alpha 160 of 255; dispatchDraw resets the color
        // on every draw.
        bgPaint.color = ColorUtils.setAlphaComponent(
            color(R.color.tuner_dark_grey), 160
        )
        textPaint.isFakeBoldText = false
        textPaint.typeface = dejaVuFont
        textPaint.textSize = textSizeBig
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = color(R.color.white)
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        bgRect = Rect()
        textBoundRect = Rect()
        bgPaint = Paint()
        textPaint = Paint()

        willNotDraw = false

        Timber.d("FrequencyView loaded")
        bgPaint.color = ColorUtils.setAlphaComponent(
            color(R.color.tuner_dark_grey), 160
        )
        textPaint.isFakeBoldText = false
        textPaint.typeface = dejaVuFont
        textPaint.textSize = textSizeBig
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = color(R.color.white)
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(c: Context, attrs: AttributeSet, defStyle: Int) : super(c, attrs, defStyle) {
        bgRect = Rect()
        textBoundRect = Rect()
        bgPaint = Paint()
        textPaint = Paint()

        willNotDraw = false

        Timber.d("FrequencyView loaded")
        bgPaint.color = ColorUtils.setAlphaComponent(
            color(R.color.tuner_dark_grey), 160
        )
        textPaint.isFakeBoldText = false
        textPaint.typeface = dejaVuFont
        textPaint.textSize = textSizeBig
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = color(R.color.white)
    }

    private val dejaVuFont: Typeface = Typeface.createFromAsset(context.assets, "DejaVuSans.ttf")
    private val bgRect: Rect
    private val textBoundRect: Rect

    private val bgPaint: Paint
    private val textPaint: Paint

    /**
     * Variables used for drawing
     */
    private var frequency: Double = 0.0
        private set

    private var chromaticMode = false

    /**
     * These defaults apply until onSizeChanged sets them to 60%, 42% and 30% of the view height.
     */
    private var textSizeBig = 120f
    private var textSizeSmall = 60f
    private var textSizeMedium = 80f
    /**
     * Baseline and left x positions of the readout parts. textAlign is LEFT, so each x is where
     * that text starts.
     */
    private var textBaseline: Float = 0f
    private var textDotPos: Float = 0f
    private var textBeforePos: Float = 0f
    private var textAfterPos: Float = 0f
    private var textHzPos: Float = 0f
    private var textMargin: Float = 0f

    /**
     * Positions used to draw the screen error message
     */
    private var textErrorDisabledXPos: Float = 0f
    private var textErrorDisabledYPos: Float = 0f
    /**
     * When set, the background turns to the green range color, which takes priority over chromatic
     * mode.
     */
    private var greenRange = false

    /**
     * When the surface is resized, save the height and width for the future drawings.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        Timber.d("FrequencyView sized $width / $height")
        // The background covers the whole view.
        bgRect.set(0, 0, width, height)

        textSizeBig = height * 0.6f
        textSizeMedium = height * 0.6f * 0.7f
        textSizeSmall = height * 0.6f * 0.5f

        textPaint.textSize = textSizeBig
        // centralise note
        textPaint.getTextBounds("8", 0, 1, textBoundRect)
        // Centers the digit glyph's box vertically. For example, height 200 and digit height 84
        // give baseline 142, leaving 58 pixels above and below.
        textBaseline = height - (height - textBoundRect.height()) / 2f
        // Place the dot
        textDotPos = width / 2f
        textPaint.getTextBounds(".", 0, 1, textBoundRect)
        // The gap between parts is one and a half dot widths at the big size.
        textMargin = textBoundRect.width() * 1.5f

        // The fractional digits start right after the dot plus the gap. The unit starts after the
        // width of two medium digits plus another gap.
        textAfterPos = textDotPos + textBoundRect.width() + textMargin
        textPaint.textSize = textSizeMedium
        textPaint.getTextBounds("88", 0, 2, textBoundRect)
        textHzPos = textAfterPos + textBoundRect.width() + textMargin

        textPaint.textSize = textSizeSmall
        textPaint.getTextBounds(
            resources.getString(R.string.tuner_mic_disabled),
            0,
            resources.getString(R.string.tuner_mic_disabled).length,
            textBoundRect
        )
        // The disabled message is centered both ways using its bounds at the small size.
        textErrorDisabledXPos = width / 2f - textBoundRect.width() / 2f
        textErrorDisabledYPos = height / 2f + textBoundRect.height() / 2f

        invalidate()
    }

    /**
     * Draw the layout and the text in the canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // The static microphone flag decides between the readout and the error message.
        if (MainActivity.isMicEnabled) {
            // Color the background
            bgPaint.color = when {
                greenRange -> color(R.color.green_range)
                chromaticMode -> color(R.color.additional_info_background)
                else -> color(R.color.tuner_dark_grey, 160)
            }
            canvas.drawRect(bgRect, bgPaint)
            Timber.d("dispatchDraw")
            // Draw the text
            var roundedFrequency = 0
            var roundedFrequencyFractionalPart = 0
            // A frequency of exactly zero draws only the background.
            if (frequency != 0.0) {
                // If round(2) yields 440.13 for 440.126, the integer part is 440 and the fraction
                // is 13, drawn as 440, the dot and 13.
                roundedFrequency = frequency.round(2).toInt()
                roundedFrequencyFractionalPart =
                    ((frequency.round(2) - roundedFrequency.toDouble()) * 100).roundToInt()
                // Any fraction outside 0 to 99 is shown as 00. A negative frequency such as -1.5
                // gives -50 here, because toInt truncates toward zero.
                if (roundedFrequencyFractionalPart >= 100 || roundedFrequencyFractionalPart < 0) roundedFrequencyFractionalPart =
                    0
                textPaint.textSize = textSizeBig
                // before dot
                canvas.drawText(".", textDotPos, textBaseline, textPaint)
                canvas.drawText("$roundedFrequency", textBeforePos, textBaseline, textPaint)

                textPaint.textSize = textSizeMedium
                // after dot
                canvas.drawText(
                    String.format("%02d", roundedFrequencyFractionalPart),
                    textAfterPos,
                    textBaseline,
                    textPaint
                )

                textPaint.textSize = textSizeSmall
                // Unit
                canvas.drawText("Hz", textHzPos, textBaseline, textPaint)
            }
        } else {
            // Without the microphone, a red background and the disabled message replace the
            // readout.
            bgPaint.color = color(R.color.tuner_red)
            canvas.drawRect(bgRect, bgPaint)

            // Draw the text
            textPaint.textSize = textSizeSmall
            canvas.drawText(
                resources.getString(R.string.tuner_mic_disabled),
                textErrorDisabledXPos,
                textErrorDisabledYPos,
                textPaint
            )
        }
    }

    /**
     * The integer part's width changes with its digit count, so its start is recomputed here
     * rather than in onSizeChanged. For example, a dot at 500, a 180-pixel-wide 440 and a 30-pixel
     * gap give 290. This relies on textDotPos and textMargin from onSizeChanged, which are zero
     * before the first sizing.
     */
    fun setFrequency(newFrequency: Double) {
        Timber.d("setFrequency : $newFrequency")
        frequency = newFrequency
        textPaint.textSize = textSizeBig
        textPaint.getTextBounds(frequency.toInt().toString(), 0, frequency.toInt().toString().length, textBoundRect)
        textBeforePos = textDotPos - textBoundRect.width() - textMargin
        invalidate()
    }

    /**
     * This flag is read by dispatchDraw to choose the background color; invalidate requests a
     * redraw.
     */
    fun setGreenRange(green: Boolean) {
        greenRange = green
        invalidate()
    }

    /**
     * Chromatic mode selects the additional info background unless greenRange is set.
     */
    fun setChromaticMode(chromatic: Boolean) {
        chromaticMode = chromatic
        invalidate()
    }
}
