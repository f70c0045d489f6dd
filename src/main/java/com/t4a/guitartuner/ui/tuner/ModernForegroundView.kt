/*
 * Draws the moving layer of the tuner: the target note name and frequency, optional
 * neighbour-semitone frequencies and names in the corners, and a needle bitmap rotated by the
 * tuning error. onSizeChanged derives the text sizes, text baselines and needle transform
 * constants from the view width. setCents converts cents to a clamped needle angle, and
 * updateTargets rebuilds the target strings from a note and the preferred reference tuning. Both
 * of these, and setAdditionalInfo, invalidate the view so that dispatchDraw repaints from the
 * stored fields.
 */
package com.t4a.guitartuner.ui.tuner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.NoteTranslator
import com.t4a.guitartuner.utils.color
import com.t4a.guitartuner.utils.font
import com.t4a.guitartuner.utils.round
import com.t4a.guitartuner.utils.getNoteFrequency
import com.t4a.guitartuner.utils.previousSemitoneFrequency
import com.t4a.guitartuner.utils.nextSemitoneFrequency
import timber.log.Timber

class ModernForegroundView : View {
    /**
     * Supplies the reference tuning for updateTargets and the initial additional-info flag.
     */
    private val preferences = Preferences.getInstance(context)
    private val textBoundRect = Rect()
    private var targetNote = Note("A")
    private var targetLowNote = Note("A4")
    private var targetHighNote = Note("A4")
    /**
     * Preformatted strings that are drawn as they are until updateTargets replaces them.
     */
    private var targetFrequency = "440.00"
    private var targetLowFrequency = "415.30"
    private var targetHighFrequency = "466.16"
    private var frequency = 0.0 // ex: 111.111
    private var cents = 0.0 // ie: -50.5 -> means - 50.5 cents
    private var angle: Double = 0.0

    /**
     * Decoded once. Its pixel size drives needleScale and every needle offset.
     */
    private var needle: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.arrow)

    private val notePaint = Paint()
    private val targetNotePaint = Paint()
    private val antiAliasPaint = Paint()

    private var needleMatrix = Matrix()

    private var needleXOffset = 0f
    private var needleYOffset = 0f
    private var needleYRotateOffset = 0f
    private var needleOriginX = 0f
    private var needleOriginY = 0f
    private var needleScale = 0f

    private var needleLeft = 0f
    private var needleRight = 0f
    private var needleTop = 0f
    private var needleBottom = 0f
    
    private var needleXCenter = 0f
    private var needleYCenter = 0f

    private var topHeight = 0f
    private var targetNoteX = 0f
    private var targetNoteY = 0f
    private var targetFrequencyY = 0f
    private var additionalFrequencyY = 0f
    private var additionalNoteY = 0f

    private val additionalFrequencyPaint = Paint()
    private val additionalNotePaint = Paint()
    private val targetFrequencyPaint = Paint()

    private val dejaVuFont = font("DejaVuSans.ttf")

    /**
     * Read once at construction. Later changes arrive only through setAdditionalInfo.
     */
    private var additionalInfo = preferences.isAdditionalInfo

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        antiAliasPaint.isAntiAlias = true

        notePaint.isFakeBoldText = false
        notePaint.typeface = dejaVuFont
        notePaint.textAlign = Paint.Align.CENTER
        notePaint.color = color(R.color.white)

        targetNotePaint.isFakeBoldText = true
        targetNotePaint.typeface = dejaVuFont
        targetNotePaint.textAlign = Paint.Align.CENTER
        targetNotePaint.color = color(R.color.white)

        additionalFrequencyPaint.isFakeBoldText = false
        additionalFrequencyPaint.typeface = dejaVuFont
        additionalFrequencyPaint.textAlign = Paint.Align.CENTER
        additionalFrequencyPaint.color = color(R.color.white)

        additionalNotePaint.isFakeBoldText = false
        additionalNotePaint.typeface = dejaVuFont
        additionalNotePaint.textAlign = Paint.Align.LEFT
        additionalNotePaint.color = color(R.color.white)

        targetFrequencyPaint.isFakeBoldText = true
        targetFrequencyPaint.typeface = dejaVuFont
        targetFrequencyPaint.textAlign = Paint.Align.CENTER
        targetFrequencyPaint.color = color(R.color.white)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The needle pivot line sits at 0.625 of the width from the top. Example: width 1000 gives
        // 625.
        topHeight = width * (1.00f - 0.375f)

        // Note text is 5% of the width. Frequency and neighbour-note text is three quarters of
        // that.
        notePaint.textSize = w * 0.05f
        targetNotePaint.textSize = notePaint.textSize
        additionalFrequencyPaint.textSize = notePaint.textSize * 0.75f
        additionalNotePaint.textSize = notePaint.textSize * 0.75f
        targetFrequencyPaint.textSize = notePaint.textSize * 0.75f

        val heightRatio = width / 2f * 1.16f * 0.99f
        needleLeft = width / 2f - heightRatio / 352 * 56 / 2
        needleRight = width / 2f + heightRatio / 352 * 56 / 2
        needleBottom = topHeight + heightRatio / 12.5f
        needleTop = topHeight - heightRatio + heightRatio / 12.5f

        needleOriginX = width / 2f
        needleOriginY = topHeight
        // Scales the bitmap so its height becomes 1.17 times half the width. Example: width 1000
        // and bitmap height 400 give a scale of 1.4625, so the needle is 585 tall.
        needleScale = width / 2f / needle.height * 1.17f
        // Horizontal pivot at the middle of the scaled bitmap, and translation that centers the
        // bitmap on width/2.
        needleXOffset = needle.width / 2f * needleScale
        needleXCenter = width / 2f - needleXOffset
        // The pivot lies 1/12.5 of the scaled height above the bitmap bottom. needleYRotateOffset
        // is that pivot measured from the top. Example: 585 tall gives an offset of 46.8 and a
        // pivot at 538.2.
        needleYOffset = (needle.height / 12.5f) * needleScale
        needleYRotateOffset = (needle.height * needleScale) - needleYOffset
        // Shifts the bitmap so the pivot lands exactly on topHeight. Continuing the example: 625 -
        // 585 + 46.8 = 86.8, and 86.8 + 538.2 = 625.
        needleYCenter = topHeight - (needle.height * needleScale) + needleYOffset

        // Measures the translated note name at the current target to place its baseline. The
        // baseline is half a width above the pivot plus 1.8 text heights.
        targetNotePaint.getTextBounds(
                NoteTranslator.getInstance().translateNote(targetNote),
                0,
                NoteTranslator.getInstance().translateNote(targetNote).length,
                textBoundRect
        )

        targetNoteX = width / 2f
        targetNoteY = topHeight - width / 2f + textBoundRect.height() * 1.8f

        // The digit 8 gives a digit height, and the baseline centers a digit inside a band 10% of
        // topHeight tall. Example: band 62.5 and digit height 27 give (62.5 - 27) / 2 + 27 =
        // 44.75.
        targetFrequencyPaint.getTextBounds("8", 0, 1, textBoundRect)
        targetFrequencyY = (topHeight * 0.1f - textBoundRect.height()) / 2f + textBoundRect.height()
        additionalFrequencyPaint.getTextBounds("8", 0, 1, textBoundRect)
        additionalFrequencyY = (topHeight * 0.1f - textBoundRect.height()) / 2f + textBoundRect.height()
        additionalNotePaint.getTextBounds("/", 0, 1, textBoundRect)
        // Neighbour note names sit near the pivot line, inset by the same kind of padding measured
        // from "/".
        additionalNoteY = topHeight - (topHeight * 0.1f - textBoundRect.height()) / 2f
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawText(
                NoteTranslator.getInstance().translateNote(targetNote),
                targetNoteX,
                targetNoteY,
                targetNotePaint
        )

        if (additionalInfo) {
            // The same paint draws both corners, so its alignment is set before each draw. Left
            // text is anchored at 1% of the width, right text at 99%.
            additionalFrequencyPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(
                    targetLowFrequency,
                    width * 0.01f,
                    additionalFrequencyY,
                    additionalFrequencyPaint
            )
            additionalFrequencyPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(
                    targetHighFrequency,
                    width * 0.99f,
                    additionalFrequencyY,
                    additionalFrequencyPaint
            )
            additionalNotePaint.textAlign = Paint.Align.LEFT
            canvas.drawText(
                    targetLowNote.nameExtended,
                    width * 0.01f,
                    additionalNoteY,
                    additionalNotePaint
            )
            additionalNotePaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(
                    targetHighNote.nameExtended,
                    width * 0.99f,
                    additionalNoteY,
                    additionalNotePaint
            )
        }

        canvas.drawText(
                targetFrequency,
                width * 0.5f,
                targetFrequencyY,
                targetFrequencyPaint
        )

        // The matrix is reused each frame, so reset stops the transforms from piling up. The order
        // is scale first, then rotate about the scaled pivot, then translate, so the rotation
        // offsets are in scaled coordinates.
        needleMatrix.reset()
        needleMatrix.postScale(needleScale, needleScale)
        needleMatrix.postRotate(angle.toFloat(), needleXOffset, needleYRotateOffset)
        needleMatrix.postTranslate(needleXCenter, needleYCenter)
        canvas.drawBitmap(needle, needleMatrix, antiAliasPaint)
    }

    /**
     * Only stores the value. No redraw is requested.
     */
    fun setFrequency(frequency: Double) {
        this.frequency = frequency
    }

    fun setCents(cents: Double) {
        this.cents = cents

        // 100 cents maps to 60 degrees, clamped to ±60. Example: 25 cents gives 15 degrees, and
        // -150 gives -90, clamped to -60. Positive angles rotate clockwise, toward the sharp side.
        angle = this.cents * 60.0 / 100.0

        if (angle > 60f)
            angle = 60.0
        if (angle < -60)
            angle = -60.0

        invalidate()

        Timber.d("${this.cents} => $angle")
    }

    /**
     * With a null note nothing changes but a redraw. Otherwise the neighbours come from the note,
     * and the three frequencies come from the reference tuning, each rounded to two decimals
     * before becoming text.
     */
    fun updateTargets(note: Note? = null) {
        note?.let {
            targetNote = it
            targetLowNote = it.previousNote
            targetHighNote = it.nextNote

            val freq = targetNote.getNoteFrequency(preferences.referenceTuning)
            targetFrequency = freq.round(2).toString()
            targetLowFrequency = freq.previousSemitoneFrequency().round(2).toString()
            targetHighFrequency = freq.nextSemitoneFrequency().round(2).toString()
        }

        invalidate()
    }

    /**
     * Stores the flag and invalidates, so the corner texts appear or disappear on the next draw.
     */
    fun setAdditionalInfo(checked: Boolean) {
        additionalInfo = checked
        invalidate()
    }
}
