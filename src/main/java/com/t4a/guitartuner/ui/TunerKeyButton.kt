/*
 * A circular toggle button shows a translated note name and carries a validation progress value
 * from 0 to 100, which a ValueAnimator drives. startAnimation runs the value up toward 100 at 20
 * ms per percent. Reaching 100 marks the button completed and unchecked. stopAnimation waits 200
 * ms, then runs the value back down toward 0 at 50 ms per percent after a 0.5 s start delay.
 * resetAnimation clears the progress and leaves the button checked. The animationStarted flag
 * keeps repeated start or stop calls from launching a second run.
 */
package com.t4a.guitartuner.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatToggleButton
import com.t4a.guitartuner.R
import com.t4a.guitartuner.models.Note
import com.t4a.guitartuner.utils.NoteTranslator
import com.t4a.guitartuner.utils.color
import com.t4a.guitartuner.utils.toPx

class TunerKeyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatToggleButton(context, attrs, defStyle) {

    // internal state
    private var isCompleted: Boolean = false
    internal var animationStarted: Boolean = false
    var stringNumber: Int = 0
        set(number) {
            field = number
            // The string number is mirrored into the view tag.
            tag = number
        }
    private var validationPercentage: Int = 0
    internal var buttonAnimator: ValueAnimator = ValueAnimator()
    var note: Note = Note("A4")
        set(note) {
            field = note
            // Setting a note updates the label at once, using the translated form of the note.
            text = NoteTranslator.getInstance().translateNote(note)
        }

    // styling
    private val strokeWidth: Float = toPx(5)

    private val validationRect: RectF = RectF()
    private val filledPaint: Paint = Paint()

    init {
        // text
        transformationMethod = null
        isSoundEffectsEnabled = false
        // With textOn and textOff null, ToggleButton keeps the current text on check changes, so
        // the note label survives toggling.
        textOn = null
        textOff = null
        isChecked = false
        gravity = Gravity.CENTER
        setTypeface(Typeface.createFromAsset(context.assets, "DejaVuSans.ttf"), Typeface.BOLD)
        setTextColor(color(this, R.color.tuner_btn_text))


        setBackgroundResource(R.drawable.circled_button_drawable)

        // minimal padding
        setPadding(1, 1, 1, 1)

        // Prepare progress paints
        filledPaint.isAntiAlias = true
        filledPaint.style = Paint.Style.STROKE
        filledPaint.strokeWidth = strokeWidth
        filledPaint.color = color(this, R.color.green_range)
        validationRect.set(0f, 0f, 0f, 0f)
    }


    // reaching 100 marks the note as validated
    internal fun setValidationPercentage(newPercent: Int) {
        validationPercentage = newPercent
        // Only an exact 100 completes the note. The animator's final update delivers its end
        // value, so an upward run always ends here.
        if (newPercent == 100) {
            isCompleted = true
            animationStarted = false
            isChecked = false
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        // The measured width is used for both sides, so the button is always square.
        setMeasuredDimension(measuredWidth, measuredWidth)
        val halfStroke = strokeWidth / 2
        // calc shader area size
        validationRect.set(halfStroke, halfStroke, measuredWidth.toFloat() - halfStroke, measuredWidth.toFloat() - halfStroke)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun resetAnimation() {
        // A cancelled animator is swapped for a fresh one, so later setup starts from a clean
        // instance.
        if (buttonAnimator.isRunning) {
            buttonAnimator.cancel()
            buttonAnimator = ValueAnimator()
        }
        validationPercentage = 0
        isCompleted = false
        animationStarted = false
        // After a reset the button is left checked, ready for a new validation run.
        isChecked = true
        invalidate()
    }

    fun startAnimation() {
        if (!animationStarted) {
            animationStarted = true
            if (buttonAnimator.isRunning) {
                buttonAnimator.cancel()
                buttonAnimator = ValueAnimator()
            }
            // The run starts from the current percentage, so a run interrupted at 40 resumes from
            // 40 rather than from 0.
            buttonAnimator.setObjectValues(validationPercentage, 100)
            // An animator that ended on its own is reused, so its earlier listener goes first.
            buttonAnimator.removeAllUpdateListeners()
            buttonAnimator.addUpdateListener {
                this.setValidationPercentage(buttonAnimator.animatedValue as Int)
            }
            // setting this so we reach 100% at about 2 seconds
            buttonAnimator.duration = ((100 - validationPercentage) * 20).toLong()
            buttonAnimator.start()
        }
    }

    fun cancelAnimation() {
    }

    /**
     * Stop validation progress animation and animate the progress back down to 0
     */
    fun stopAnimation() {
        if (animationStarted) {
            // The no-argument Handler posts to the calling thread's looper. animationStarted stays
            // true during the 200 ms wait, so startAnimation is still blocked until the block
            // runs.
            Handler().postDelayed({
                animationStarted = false
                if (buttonAnimator.isRunning) {
                    buttonAnimator.cancel()
                    buttonAnimator = ValueAnimator()
                }
                buttonAnimator.setObjectValues(validationPercentage, 0)
                buttonAnimator.addUpdateListener {
                    this.setValidationPercentage(buttonAnimator.animatedValue as Int)
                }
                // going back down from 100 to 0 takes 5 s
                buttonAnimator.duration = (validationPercentage * 50).toLong()
                buttonAnimator.startDelay = 500 // wait 0.5 sec before going back down
                buttonAnimator.start()
            }, 200)
        }
    }
}
