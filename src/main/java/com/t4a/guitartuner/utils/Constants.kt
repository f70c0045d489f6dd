package com.t4a.guitartuner.utils

/**
 * Flavors whose tunings and chromatic mode are kept for Pro accounts.
 */
val FLAVOR_WITH_LOCKED_FEATURES = listOf("mandolin")

/**
 * The in-app products: Pro, the upgrade from no-ads to Pro, and no-ads.
 */
val SKU_IN_APP_LIST = listOf("tuner_mandolin_premium_1", "tuner_mandolin_upgrade_1", "tuner_mandolin_noads_1")

/**
 * Per flavor, the time (ms since the epoch) features were first locked: earlier installs and
 * purchases keep them as early adopters and early buyers. 2021-01-01, after the older generation's
 * legacy installs, which are dated 2018-01-01.
 */
val EARLY_ADOPTER_DATE = mapOf("mandolin" to 1609459200000L)

/**
 * Per-instrument layout data, keyed by instrument name, for the instruments of new_tunings.json.
 */
object Constants {
    /**
     * Capture rates to try, best first; the first one the microphone accepts is used.
     */
    val SAMPLE_RATE_ARRAY = intArrayOf(44100, 22050, 16000, 11025, 8000)

    /**
     * Where each string crosses the bottom of the instrument head, as a fraction of its width.
     */
    val STRING_COORDINATES: Map<String, FloatArray> = mapOf(
        "mandolin" to floatArrayOf(0.41f, 0.47f, 0.53f, 0.59f)
    )

    /**
     * Each string's tuning key on the instrument head: horizontal and vertical position, as
     * fractions of the head, and the key's scale.
     */
    val BUTTON_COORDINATES: Map<String, Array<FloatArray>> = mapOf(
        "mandolin" to arrayOf(
            floatArrayOf(0.12f, 0.66f, 0.75f),
            floatArrayOf(0.12f, 0.36f, 0.75f),
            floatArrayOf(0.88f, 0.36f, 0.75f),
            floatArrayOf(0.88f, 0.66f, 0.75f)
        )
    )

    /**
     * For each string, the path data of its highlight on the instrument head, from its key to the
     * bottom edge, in the head's 700×900 viewport.
     */
    val OVERLAY_PATHS: Map<String, Array<String>> = mapOf(
        "mandolin" to arrayOf(
            "M84,594 L287,900 L301,900 L98,580 Z",
            "M84,324 L329,900 L343,900 L98,310 Z",
            "M616,324 L371,900 L357,900 L602,310 Z",
            "M616,594 L413,900 L399,900 L602,580 Z"
        )
    )
}
