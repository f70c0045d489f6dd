/*
 * Draws the static tuner backdrop: a filled background, a half-disc meter whose flat side lies on
 * the bottom edge, a faint wave drawable, faint sharp and flat symbols, a green in-tune wedge,
 * optional top and bottom bands, and tick marks around the arc. onSizeChanged turns the view
 * height into the meter geometry, paint widths and tick lengths, and stores them in fields.
 * dispatchDraw only reads those fields. setAdditionalInfo turns the two bands on or off and asks
 * for a redraw.
 */
package com.t4a.guitartuner.ui.tuner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import com.t4a.guitartuner.R
import com.t4a.guitartuner.utils.color
import timber.log.Timber

class ModernBackgroundView : View {

    /**
     * Loaded once per view from the app assets and used only for the sharp and flat glyphs.
     */
    private val dejaVuFont = Typeface.createFromAsset(context.assets, "DejaVuSans.ttf")

    /**
     * Nullable, so the safe calls in onSizeChanged and dispatchDraw skip the wave when no drawable
     * is returned.
     */
    private var wave: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_wave)
    private val bgRect = Rect()
    private val meterRect = RectF()

    private val bgPaint = Paint()
    private val meterPaint = Paint()
    private val meterGreenPaint = Paint()
    private val musicSymbolsPaint = Paint()
    private val smallGraduationPaint = Paint()
    private val largeGraduationPaint = Paint()
    private val additionalInfoPaint = Paint()

    private var additionalInfo = false

    private var actualWidth = 0
    private var margin = 0f
    private var graduationLinesOffset = 4f // offset between graduation lines and big arc
    /**
     * Integer gap added to graduationRadius in every tick calculation, so ticks start a little
     * outside the arc.
     */
    private val graduationOffset = 2
    private var graduationStrokeWidth = 1f
    private var graduationTranslateX = 0f // x of meter center
    private var graduationTranslateY = 0f // y of bottom of meter
    private var graduationRadius = 0f // big meter arc radius + offset
    private var graduationLineHeight = 0f
    private var additionalInfoHeight = 0f
    /**
     * Both lengths are replaced in onSizeChanged, so these defaults apply only until the first
     * sizing.
     */
    private var smallGraduationLength = 30 // length of "small" graduation lines (notches)
    private var largeGraduationLength = 60 // length of "large" graduation lines

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        Timber.d("ModernBackgroundView loaded")

        bgPaint.isAntiAlias = true
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = color(R.color.top_area_background)

        additionalInfoPaint.isAntiAlias = true
        additionalInfoPaint.style = Paint.Style.FILL
        additionalInfoPaint.color = color(R.color.additional_info_background)

        meterPaint.isAntiAlias = true
        meterPaint.style = Paint.Style.FILL
        meterPaint.color = color(R.color.meter_background)

        meterGreenPaint.isAntiAlias = true
        meterGreenPaint.style = Paint.Style.FILL
        meterGreenPaint.color = color(R.color.green_range)

        musicSymbolsPaint.typeface = dejaVuFont
        musicSymbolsPaint.textAlign = Paint.Align.CENTER
        musicSymbolsPaint.style = Paint.Style.FILL
        // An alpha of 30 out of 255 keeps the large symbols faint behind the needle.
        musicSymbolsPaint.color = ColorUtils.setAlphaComponent(color(R.color.white), 30)

        smallGraduationPaint.color = color(R.color.white)
        smallGraduationPaint.style = Paint.Style.STROKE
        smallGraduationPaint.isAntiAlias = true

        largeGraduationPaint.color = color(R.color.white)
        largeGraduationPaint.style = Paint.Style.STROKE
        largeGraduationPaint.isAntiAlias = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Timber.d("ModernBackgroundView sized $width / $height")

        // The meter is 1.6 times the height wide, in integer math, and centered with equal side
        // margins. Example: height 500 and width 1000 give actualWidth 800 and margin 100. A view
        // narrower than 800 gives a negative margin, which is clamped to 0.
        actualWidth = height * 16 / 10
        margin = (width - actualWidth) / 2f
        if (margin < 1) {
            margin = 0f
        }

        bgRect.set(0, 0, width, height)
        musicSymbolsPaint.textSize = w * 0.2f
        // The box is centered on the bottom edge and is actualWidth tall, so only its upper half
        // is visible. With height 500 and actualWidth 800 it spans y from 100 to 900.
        meterRect.set(margin, (height - actualWidth / 2).toFloat(), width - margin, (height + actualWidth / 2).toFloat())

        // The wave covers 5% to 95% of the meter width and 50% to 85% of the view height, and is
        // nearly transparent.
        wave?.let {
            it.setBounds(
                (actualWidth * (0.05f) + margin).toInt(),
                (height * 0.5f).toInt(),
                (actualWidth * (0.95f) + margin).toInt(),
                (height * 0.85f).toInt()
            )
            it.alpha = 20
        }

        // Stroke width is 1% of the meter width, never below 2 px. Small ticks use half of it.
        graduationStrokeWidth = actualWidth / 100f
        if (graduationStrokeWidth < 2f) {
            graduationStrokeWidth = 2f
        }

        largeGraduationPaint.strokeWidth = graduationStrokeWidth
        smallGraduationPaint.strokeWidth = graduationStrokeWidth / 2

        // Tick geometry is centered at the meter center on the bottom edge. The radius sits just
        // beyond the arc.
        graduationTranslateX = actualWidth / 2f + margin
        graduationTranslateY = height.toFloat()
        graduationRadius = actualWidth / 2f + graduationLinesOffset
        graduationLineHeight = (height - actualWidth / 2f) / 3
        additionalInfoHeight = height * 0.1f
        // Integer division: a meter 800 wide gives large ticks of 40 and small ticks of 20.
        largeGraduationLength = actualWidth / 20 // length of "large" graduation lines
        smallGraduationLength = largeGraduationLength / 2 // length of "small" graduation lines (notches)
    }

    override fun dispatchDraw(canvas: Canvas) {
        Timber.d("ModernBackgroundView drawn $width / $height")

        canvas.drawRect(bgRect, bgPaint)
        // Android arc angles run clockwise from 3 o'clock, so starting at 180 with a 180 sweep
        // fills the upper half-disc. useCenter true fills it as a wedge.
        canvas.drawArc(meterRect, 180f, 180f, true, meterPaint)

        wave?.draw(canvas)
        // The sharp sits at 70% of the meter width, right of center, and the flat at 30%. Both
        // share a baseline at three quarters of the height.
        canvas.drawText("\u266f", actualWidth * (0.70f) + margin, height * (0.75f), musicSymbolsPaint)
        canvas.drawText("\u266d", actualWidth * (0.30f) + margin, height * (0.75f), musicSymbolsPaint)

        // green in-range area
        // meter is 180 degrees, so target +- 6 degrees
        canvas.drawArc(meterRect, 264f, 12f, true, meterGreenPaint)

        // additional info rectangles
        if (additionalInfo) {
            // Each band is 10% of the view height, drawn across the full width at the top and at
            // the bottom.
            canvas.drawRect(
                    0f,
                    0f,
                    width.toFloat(),
                    additionalInfoHeight,
                    additionalInfoPaint
            )
            canvas.drawRect(
                    0f,
                    height - additionalInfoHeight,
                    width.toFloat(),
                    height.toFloat(),
                    additionalInfoPaint
            )
        }

        // graduation lines
        for (i in 210..330 step 6) {
            // The loop covers 210 to 330 degrees in 6-degree steps, which is 21 ticks over a
            // 120-degree span. Because screen y grows downward, 270 points straight up. (x0, y0)
            // is the inner end of a tick and (x1, y1) its outer end at large length.
            val x0 = (graduationTranslateX + (graduationRadius + graduationOffset) * Math.cos(Math.toRadians(i.toDouble()))).toFloat()
            val y0 = (graduationTranslateY + (graduationRadius + graduationOffset) * Math.sin(Math.toRadians(i.toDouble()))).toFloat()
            val x1 = (graduationTranslateX + (graduationRadius + graduationOffset + largeGraduationLength) * Math.cos(Math.toRadians(i.toDouble()))).toFloat()
            val y1 = (graduationTranslateY + (graduationRadius + graduationOffset + largeGraduationLength) * Math.sin(Math.toRadians(i.toDouble()))).toFloat()

            // largeGraduationPaint is shared and its color persists, so each branch sets the color
            // again. The 270 tick is green. The end ticks at 210 and 330 use the band color.
            // Angles divisible by 12, such as 216 and 228, get short ticks. The rest, such as 222
            // and 234, get long white ticks.
            val pen = if (i == 270) {
                largeGraduationPaint.color = color(R.color.green_range)
                largeGraduationPaint // Draw green line in the middle of the meter
            } else if (i == 210 || i == 330) {
                // outermost lines
                largeGraduationPaint.color = color(R.color.additional_info_background)
                largeGraduationPaint
            } else if (i % 12f == 0f) {
                // Smaller line every 12 degrees
                val xs = (graduationTranslateX + (graduationRadius + graduationOffset + smallGraduationLength) * Math.cos(Math.toRadians(i.toDouble()))).toFloat()
                val ys = (graduationTranslateY + (graduationRadius + graduationOffset + smallGraduationLength) * Math.sin(Math.toRadians(i.toDouble()))).toFloat()
                // Short ticks are drawn here with their own paint. continue skips the shared
                // long-line draw below.
                canvas.drawLine(x0, y0, xs, ys, smallGraduationPaint)
                continue
            } else {
                largeGraduationPaint.color = color(R.color.white)
                largeGraduationPaint
            }
            canvas.drawLine(x0, y0, x1, y1, pen)
        }
    }

    /**
     * Stores the flag and invalidates, so the bands appear or disappear on the next draw.
     */
    fun setAdditionalInfo(checked: Boolean) {
        Timber.d("Showing additional info")
        additionalInfo = checked
        invalidate()
    }
}
