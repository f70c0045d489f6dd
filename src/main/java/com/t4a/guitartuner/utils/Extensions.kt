package com.t4a.guitartuner.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.t4a.guitartuner.MainActivityCompose
import com.t4a.guitartuner.tunerengine.TunerNote
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.log2
import kotlin.math.roundToInt
import kotlin.random.Random
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

//This file contains extension functions (+ @Composable wrappers)

val Int.nonScaledSp
    @Composable get() = (this / LocalDensity.current.fontScale).sp


/**
 * Kotlin's % keeps the sign of the dividend, so adding otherInt and taking % again gives 0 until
 * otherInt for a positive divisor; e.g. (-1).modulo(12) = (-1 + 12) % 12 = 11. A zero divisor
 * throws ArithmeticException.
 */
fun Int.modulo(otherInt: Int) = ( this % otherInt + otherInt ) % otherInt
/**
 * Unwraps nested ContextWrapper layers until an Activity is found; throws IllegalStateException
 * when the chain ends without one.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    error("no activity")
}

/**
 * Create an instance of a view model in a composable, scoped to the [MainActivityCompose] activity.
 *
 * @param qualifier An optional [Qualifier] for your instance
 * @param key An optional key
 * @param extras [CreationExtras] used to create the view model (defaults to the activity's extras)
 * @param scope An optional **scope** in which you want to retrieve / build your component
 * @param parameters give [ParametersDefinition] definition
 */
@OptIn(KoinInternalApi::class)
@Composable
inline fun <reified T : ViewModel> koinActivityViewModel(
    qualifier: Qualifier? = null,
    key: String? = null,
    extras: CreationExtras = defaultExtras(LocalContext.current as MainActivityCompose),
    scope: Scope = currentKoinScope(),
    noinline parameters: ParametersDefinition? = null,
): T = resolveViewModel(
    vmClass = T::class,
    viewModelStore = (LocalContext.current as MainActivityCompose).viewModelStore,
    key = key,
    extras = extras,
    qualifier = qualifier,
    scope = scope,
    parameters = parameters
)

/**
 * A null receiver is a no-op. From API 27 the turn-screen-on behaviour is set through
 * setTurnScreenOn instead of the window flag.
 */
fun Activity?.setKeepScreenOn(value: Boolean = true) {
    if (value) {
        if (this != null) {
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (Build.VERSION.SDK_INT >= 27) {
                this.setTurnScreenOn(true)
            } else {
                this.window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
        }
    } else {
        if (this != null) {
            if (Build.VERSION.SDK_INT >= 27) {
                this.setTurnScreenOn(false)
            } else {
                this.window?.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
            this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}


/**
 * Same as setKeepScreenOn but for a non-null activity whose window is expected to exist.
 */
fun Activity.keepScreenOn(value: Boolean = true) {
    if (value) {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= 27) {
            this.setTurnScreenOn(true)
        } else {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    } else {
        if (Build.VERSION.SDK_INT >= 27) {
            this.setTurnScreenOn(false)
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/**
 * Return a [TunerNote] instance for the nearest note.
 */
fun Double.findNearestNote(referenceFrequency: Double = 440.0) : TunerNote {
    // Semitone distance from referenceFrequency, rounded; e.g. 440.0 gives 0 and 261.63 gives 12 *
    // log2(0.5946) = -9.
    val semitonesFromReference = (12 * log2(this / referenceFrequency)).roundToInt()//round it to the nearest note (from root frequency)

    val semitonesWithinOctave = (semitonesFromReference % 12) // get in range of values -11...11 representing distance from the root frequency note

    // Turns the signed remainder into a non-negative index into NOTES_SHARP.
    val noteIndex = semitonesWithinOctave.modulo(NOTES_SHARP.size)

    // toInt truncates toward zero, so the octave number is the whole number of doublings above
    // frequencyBySemitone(referenceFrequency, -57).
    val octave = when (noteIndex) {
        3 -> {
            //this note index rounds the octave instead of truncating it
            (log2(this / frequencyBySemitone(referenceFrequency,-57))).roundToInt()
        }
        else -> {
            (log2(this / frequencyBySemitone(referenceFrequency,-57))).toInt()
        }
    }
    // The name is the NOTES_SHARP entry followed directly by the octave number.
    return TunerNote("${NOTES_SHARP[noteIndex]}$octave", referenceFrequency)
}

/**
 * Limit input to at most [max].
 * @return limited Int
 */
fun Int.limitToLessThan(max: Int): Int {
    // Passing this as min means the lower bound never applies; max itself is allowed.
    return limitTo(this, this, max)
}
/**
 * Limit input to at least [min].
 * @return limited Int
 *
 */
fun Int.limitToMoreThan(min: Int): Int {
    // Passing this as max means the upper bound never applies; min itself is allowed.
    return limitTo(this, min, this)
}
/**
 * From [min-max]  limit input.
 * @return limited Int
 *
 */
fun limitTo(value: Int, min: Int, max: Int): Int{
    // min is checked first, so when min > max, values below min give min and all others give max.
    var returnValue = value
    if (returnValue < min) {
        returnValue = min
    } else if (returnValue > max) {
        returnValue = max
    }
    return returnValue
}

/**
 * Uses system metrics, not a window's, and truncates; e.g. 100 px at density 2.75 gives 36.
 */
fun Int.toDp(): Int {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    return (this / metrics.density).toInt()
}

/**
 * e.g. 100 at density 2.75 gives 275, truncated toward zero.
 */
fun Int.toPx(): Int {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    return (this * metrics.density).toInt()
}

fun dpToPx(size: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        size, Resources.getSystem().displayMetrics
    )
}

/**
 * Stores the raw bit pattern as a Long so the value reads back bit for bit.
 */
fun SharedPreferences.Editor.putDouble(key: String, double: Double) =
    putLong(key, java.lang.Double.doubleToRawLongBits(double))

/**
 * The default is encoded the same way so a missing key returns it unchanged.
 */
fun SharedPreferences.getDouble(key: String, default: Double) =
    java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToRawLongBits(default)))

/**
 * options must already carry outHeight and outWidth, e.g. from a bounds-only decode. The result is
 * a power of two that keeps both decoded sides at least the requested size; e.g. 3000x4000 asked
 * for 1000x1000: halves are 1500 and 2000, 2 passes, 4 gives 375 < 1000, so 2 is returned.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of image
    val (height: Int, width: Int) = with(options) { outHeight to outWidth }
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        // Half of the height and width
        val heightRatio = height / 2
        val widthRatio = width / 2

        // Double inSampleSize until a halved dimension divided by it
        // drops below the requested size.
        do {
            if (heightRatio / inSampleSize < reqHeight
                || widthRatio / inSampleSize < reqWidth) {
                return inSampleSize
            }
            // Repeated doubling overflows to 0, which ends the loop if the check never fires, e.g.
            // for non-positive requested sizes.
            inSampleSize *= 2
        } while (inSampleSize != 0 )

    }

    // Reached when the image already fits or the loop ran out.
    return 1
}

/**
 * Return a color-int from this color resource with the given alpha (0-255).
 */
@ColorInt
fun Context.color(@ColorRes resId: Int, opacity: Int): Int =
    ColorUtils.setAlphaComponent(ContextCompat.getColor(this, resId), opacity)

/**
 * Return a color-int from this color resource with the given alpha (0.0-1.0).
 */
@ColorInt
fun Context.color(@ColorRes resId: Int, opacity: Double): Int = color(resId, (opacity * 255).roundToInt())

/**
 * ColorUtils.setAlphaComponent rejects alpha outside 0 to 255 with IllegalArgumentException; the
 * Double overload maps 0.5 to 128.
 */
@ColorInt
fun Context.color(@ColorRes resId: Int): Int = color(resId, 255)

@ColorInt
fun View.color(@ColorRes resId: Int): Int = context.color(resId)

@ColorInt
fun View.color(@ColorRes resId: Int, opacity: Int): Int = context.color(resId, opacity)

/**
 * Return a color-int from this color resource.
 */
@ColorInt
inline fun Fragment.color(@ColorRes resId: Int) = requireContext().color(resId)

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
@ColorInt
inline fun Fragment.color(@ColorRes resId: Int, opacity: Int) = requireContext().color(resId, opacity)

fun Context.getScreenSize(): Point {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

fun Context.getScreenWidth(): Int = getScreenSize().x

fun Context.getScreenHeight(): Int = getScreenSize().y


/**
 * nextFloat is in [0, 1), so a bias of 0 never gives true and 1 always does.
 */
fun nextBooleanWeighted(bias: Float = 0.5f) = Random.nextFloat() < bias

fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()

/**
 * endInclusive is included; e.g. 3..5 gives nextInt(3) + 3. An empty range throws
 * IllegalArgumentException.
 */
fun ClosedRange<Int>.random(): Int = (Random.nextInt(endInclusive + 1 - start) + start)

fun Context.font(fontName: String): Typeface = Typeface.createFromAsset(assets, fontName)
fun View.font(fontName: String): Typeface = context.font(fontName)
/**
 * BigDecimal(Double) uses the exact binary value, so 2.675 becomes 2.67 under HALF_UP. NaN yields
 * -1.0; infinities throw NumberFormatException.
 */
fun Double.round(places: Int = 2, roundingMode: RoundingMode = RoundingMode.HALF_UP): Double =
    if (!this.isNaN()) BigDecimal(this).setScale(places, roundingMode).toDouble() else -1.0

fun View.show(): View {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    return this
}

/**
 * An INVISIBLE view stays INVISIBLE; only VISIBLE becomes GONE.
 */
fun View.hide(): View {
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
    return this
}

/**
 * Invalidate every leaf view of this view group.
 */
fun ViewGroup.invalidateRecursive() {
    // Only leaves are invalidated directly; nested groups are walked, not invalidated.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            child.invalidateRecursive()
        } else {
            child.invalidate()
        }
    }
}
