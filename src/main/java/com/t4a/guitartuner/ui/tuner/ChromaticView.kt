/*
 * Draws a horizontal strip of note names that scrolls with the detected pitch. The width is split
 * into five cells, and the middle cell is tinted. The constructors build a list from three copies
 * of NOTES_EXTENDED. setNote rotates that list so the wanted note sits where onDraw paints the
 * center, and setCents slides the whole strip sideways by the cents value. onSizeChanged stores
 * the size and calls measureTextSize, which derives font sizes and offsets from the view size and
 * the current language's first note name; updateLanguage repeats that step after a language
 * change.
 */
package com.t4a.guitartuner.ui.tuner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.utils.NOTES
import com.t4a.guitartuner.utils.NOTES_EXTENDED
import com.t4a.guitartuner.utils.NoteTranslator
import timber.log.Timber
import java.util.LinkedList
import kotlin.math.abs

/**
 * Display all 12 notes on a scrolling panel
 */
class ChromaticView: View {
    /**
     * Every constructor builds the same paints and note list. The middle-cell tint uses alpha 40
     * of 255, so notes stay readable through it.
     */
    constructor(c: Context) : super(c) {
        fontTypefaceSans = Typeface.createFromAsset(context.assets, "DejaVuSans.ttf")
        textPaint = Paint().also {
            it.color = ContextCompat.getColor(c, R.color.chromatic_text_color)
            it.typeface = fontTypefaceSans
            it.textAlign = Paint.Align.CENTER
        }

        rectPaint = Paint().also {
            it.color = ColorUtils.setAlphaComponent(ContextCompat.getColor(c, R.color.tuner_blue), 40)
        }

        drawingRect = Rect()
        displayedNotes = LinkedList<Note>()
        // Three copies are stored so that after a rotation there are still notes on both sides of
        // the center; if NOTES_EXTENDED holds 12 names, the list holds 36 notes.
        for (i in 0..2) NOTES_EXTENDED.forEach { str ->
            // For names like "A#/Bb" only the first spelling is kept
            val n = if (str.contains("/")) Note(str.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            else Note(str)
            Timber.d("ChromaTranslation : new note $str gives us $n")
            displayedNotes.add(n)
        }
        // centerIndex records which list position counts as the current note, for example 18 with
        // 36 notes; setNote compares against it to work out how far to rotate.
        centerIndex = displayedNotes.size/2
    }
    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        fontTypefaceSans = Typeface.createFromAsset(context.assets, "DejaVuSans.ttf")
        textPaint = Paint().also {
            it.color = ContextCompat.getColor(c, R.color.chromatic_text_color)
            it.typeface = fontTypefaceSans
            it.textAlign = Paint.Align.CENTER
        }

        rectPaint = Paint().also {
            it.color = ColorUtils.setAlphaComponent(ContextCompat.getColor(c, R.color.tuner_blue), 40)
        }

        drawingRect = Rect()
        displayedNotes = LinkedList<Note>()
        for (i in 0..2) NOTES_EXTENDED.forEach { str ->
            // For names like "A#/Bb" only the first spelling is kept
            val n = if (str.contains("/")) Note(str.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            else Note(str)
            Timber.d("ChromaTranslation : new note $str gives us $n")
            displayedNotes.add(n)
        }
        centerIndex = displayedNotes.size/2
    }
    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(c: Context, attrs: AttributeSet, defStyle: Int) : super(c, attrs, defStyle) {
        fontTypefaceSans = Typeface.createFromAsset(context.assets, "DejaVuSans.ttf")
        textPaint = Paint().also {
            it.color = ContextCompat.getColor(c, R.color.chromatic_text_color)
            it.typeface = fontTypefaceSans
            it.textAlign = Paint.Align.CENTER
        }

        rectPaint = Paint().also {
            it.color = ColorUtils.setAlphaComponent(ContextCompat.getColor(c, R.color.tuner_blue), 40)
        }

        drawingRect = Rect()
        displayedNotes = LinkedList<Note>()
        for (i in 0..2) NOTES_EXTENDED.forEach { str ->
            // For names like "A#/Bb" only the first spelling is kept
            val n = if (str.contains("/")) Note(str.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            else Note(str)
            Timber.d("ChromaTranslation : new note $str gives us $n")
            displayedNotes.add(n)
        }
        centerIndex = displayedNotes.size/2
    }

    private val fontTypefaceSans: Typeface
    private val textPaint: Paint
    /**
     * The font sizes and pixel offsets below are filled by measureTextSize and stay zero until the
     * view is first sized.
     */
    private var textSize = 0f
    private var smallTextSize = 0f
    private var xOffsetTop = 0
    private var xOffsetBottom = 0
    private var yOffsetTop = 0
    private var yOffsetMain = 0
    private var yOffsetBottom = 0
    private val rectPaint: Paint
    private val drawingRect: Rect
    private var viewWidth = 0
    private var viewHeight = 0
    private var topMargin = 0

    /**
     * Width of one of the five horizontal cells, for example 200 for a 1000-pixel view.
     */
    private var cellWidth = 0f

    private var noteTranslator: NoteTranslator = NoteTranslator.getInstance()

    /**
     * When the surface is resized, save the height and width for the future drawings and measure
     * the text sizes to fit it properly.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height

        // Integer division drops the remainder, so a 1003-pixel view still gets 200-pixel cells.
        // cellWidth must be set before measureTextSize, which derives the x offsets from it.
        cellWidth = (width / 5).toFloat()

        measureTextSize()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The tinted rectangle covers the third of five cells, which is where list index 6 is
        // drawn when the cents offset is zero.
        drawingRect.set(
            (2 * cellWidth).toInt(),
            0,
            (3 * cellWidth).toInt(),
            viewHeight
        )
        canvas.drawRect(drawingRect, rectPaint)
        // Only the first 12 list entries are drawn, and entry i is placed in cell i - 4. Entries 4
        // to 8 fall in the five visible cells; the others lie partly or fully off screen, ready to
        // slide in as the cents offset moves the strip.
        for (i in 0..11) {
            // Each accidental gets two small labels, the note above center and its enharmonic
            // spelling below. Because textPaint is shared, its size is set again for every note.
            if (displayedNotes[i].isSharp or displayedNotes[i].isFlat) {
                textPaint.textSize = smallTextSize
                canvas.drawText(
                    noteTranslator.translateNote(displayedNotes[i]),
                    ((cellWidth * (i - 4) + xOffsetTop).toInt() - frequencyOffset).toFloat(),
                    (viewHeight / 2 - yOffsetTop).toFloat(), textPaint
                )
                canvas.drawText(
                    noteTranslator.translateNote(displayedNotes[i].getEnharmonic()),
                    ((cellWidth * (i - 4) + xOffsetBottom).toInt() - frequencyOffset).toFloat(),
                    (viewHeight / 2 + yOffsetBottom).toFloat(), textPaint
                )
            } else {
                textPaint.textSize = textSize
                canvas.drawText(
                    noteTranslator.translateNote(displayedNotes[i]),
                    ((cellWidth * (i - 4) + cellWidth / 2).toInt() - frequencyOffset).toFloat(),
                    (viewHeight / 2 + yOffsetMain).toFloat(), textPaint
                )
            }
        }
    }

    /**
     * Reports the size saved by onSizeChanged and ignores the parent's measure specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(viewWidth, viewHeight)
    }

    private fun measureTextSize() {
        // Forty percent of the height only serves as a measurable starting size. It is then scaled
        // so the language's first note name spans one sixth of the width: width 1200, height 100
        // and a measured name width of 50 give factor 4 and text size 160.
        textSize = viewHeight * 0.4f
        textPaint.textSize = textSize
        val textWidth: Float = textPaint.measureText(noteTranslator.language.notes.first())
        Timber.d("TextWidth: $textWidth")
        val textSizeFactor = (viewWidth / 6f) / textWidth
        textSize *= textSizeFactor
        textPaint.textSize = textSize

        // Sharps and flats are drawn at half size because two of them share one cell.
        smallTextSize = textSize * 0.5f

        xOffsetTop = (cellWidth * 0.25f).toInt()
        xOffsetBottom = (cellWidth * 0.75f).toInt()

        val textBounds = Rect()
        // Only the first character is measured. Half its height is added to the center baseline in
        // onDraw so a natural note sits vertically centered.
        textPaint.getTextBounds(noteTranslator.language.notes.first(), 0, 1, textBounds)
        yOffsetMain = textBounds.height() / 2
        textPaint.textSize = smallTextSize
        // The two-character label at half size sets the split around the center. For example,
        // yOffsetMain 40 and a small height of 40 give yOffsetTop 20 and yOffsetBottom 60, so the
        // two labels span 60 to 20 pixels above and 20 to 60 pixels below center, mirrored.
        textPaint.getTextBounds(noteTranslator.language.notes.first() + "♯", 0, 2, textBounds)
        yOffsetTop = yOffsetMain - textBounds.height() / 2
        yOffsetBottom = yOffsetMain + textBounds.height() / 2

        // Both small labels end up half a cell in, which with center alignment puts them in the
        // middle of their cell.
        xOffsetTop = (cellWidth * 0.5f).toInt()
        xOffsetBottom = (cellWidth * 0.5f).toInt()
    }

    /**
     * Call after the translator's language changes: the sizes depend on the width of that
     * language's first note name, and invalidate redraws the translated labels.
     */
    fun updateLanguage() {
        measureTextSize()
        invalidate()
    }

    /**
     * The current pitch error in cents, used directly as a leftward pixel shift of the whole
     * strip.
     */
    private var frequencyOffset: Double = 0.0

    private var displayedNotes: LinkedList<Note>
    private var centerIndex: Int = 0

    /**
     * A null note changes nothing. The target index is the note's position in NOTES plus 12, in
     * the middle copy. With 36 notes, from centerIndex 18 a note at position 2 gives 14 and a
     * rotation by -4, after which index 6 holds entry 2 of the first copy. A name absent from
     * NOTES gives -1 and thus target 11.
     */
    fun setNote(newNote: Note? = null) {
        if (newNote != null) {
            val shiftsBy = NOTES.indexOf(newNote.noteName) + 12
            Timber.d("ChromaticView.setNote ${newNote.noteName} shifts by $shiftsBy")
            if (shiftsBy != centerIndex) {
                shiftsListBy(shiftsBy - centerIndex)
                centerIndex = shiftsBy
                invalidate()
            }
        }
    }

    /**
     * Stores the offset that onDraw subtracts from every x position, then redraws.
     */
    fun setCents(cents: Double) {
        frequencyOffset = cents
        invalidate()
    }

    /**
     * Rotates the list one step at a time. A positive count moves the first entry to the end that
     * many times, and a negative count moves the last entry to the front; for example, [C, C#, D]
     * shifted by 1 becomes [C#, D, C]. Zero leaves the list unchanged.
     */
    private fun shiftsListBy(shiftsBy: Int) {
        if (shiftsBy < 0) {
            for (i in 0 until abs(shiftsBy)) {
                displayedNotes.apply {
                    addFirst(removeLast())
                }
            }
        } else for (i in  0 until shiftsBy) {
            displayedNotes.apply {
                addLast(removeFirst())
            }
        }
    }
}
