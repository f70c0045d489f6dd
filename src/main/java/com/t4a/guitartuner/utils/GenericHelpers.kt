package com.t4a.guitartuner.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.io.forEachLine
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * A RANDOM instance seeded with the current time.
 */
val RANDOM = Random(now())

/**
 * Wall-clock time; instances seeded in the same millisecond produce the same sequence.
 */
fun now(): Long = System.currentTimeMillis()

/**
 * Convert angle to screen X/Y coordinate
 * @param angle in degrees
 * @param circleRadius circle radius (1.0 for unit circle)
 * @return [PointF] instance containing x and y
 */
fun angleToCoordinates(angle:Double, circleRadius: Double = 1.0): PointF{//an angle of 0 degrees lies at unit x of 1, unit y of 0
    // Screen y grows downward, so increasing angles turn clockwise on screen; e.g. 90 gives (about
    // 0, radius).
    return PointF((cos(Math.toRadians(angle)) * circleRadius).toFloat(), (circleRadius * sin(Math.toRadians(angle))).toFloat())//for any angle
}

fun angleToCoordinates(angle:Int, circleRadius: Double = 1.0): PointF{//an angle of 0 degrees lies at unit x of 1, unit y of 0
    return angleToCoordinates(angle.toDouble(), circleRadius)
}

fun angleToCoordinates(angle:Float, circleRadius: Double = 1.0): PointF{//an angle of 0 degrees lies at unit x of 1, unit y of 0
    return angleToCoordinates(angle.toDouble(), circleRadius)
}

/**
 * Check if /etc/hosts contains 127.0.0.1 declaration
 *
 */
fun detectAdblocker() = try {
    // Any line containing the text counts, including comments and the usual localhost entry. Only
    // a missing file is caught; other IO errors propagate.
    var result = false
    File("/etc/hosts").forEachLine {
          if(it.contains("127.0.0.1")){
            result = true
          }
    }
    result
} catch (e: FileNotFoundException) {
    false
}

/**
 * Get content of /etc/hosts declaration
 * @return String content of /etc/hosts
 */
@Throws(FileNotFoundException::class)
fun getHostContent(): String {
    // Each line is prefixed with a newline, so non-empty content starts with one.
    var content = ""
    File("/etc/hosts").forEachLine {
        content += "\n" + it
    }
    return content
}

/**
 * Check if com.android.vending package is installed
 * @param context A context.
 * @return Boolean.
 */
fun isPlayStoreInstalled(context: Context): Boolean {
    return try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Open play store to application location
 * @param context onActivity
 */
fun openPlayStore(context: Context) {
    // When no app handles the market URI nothing happens and no error is reported.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + context.packageName)))
    } catch (anfe: ActivityNotFoundException) {
    }

}

/**
 * Return a formatted price regarding device locale.
 * @param price A price value
 * @param currency ISO 4217 currency code; an empty string gives an empty result
 */
fun formatPrice(price: Double, currency: String) = if (currency!="") {
        // Currency.getInstance throws IllegalArgumentException for an unknown code.
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(currency)
        // Whole amounts print without decimals, e.g. 5.0 as $5 in a US locale, while 4.99 keeps
        // its two digits.
        format.minimumFractionDigits = 0
        format.format(price)
} else ""
