/*
 * Defines two mirrored content transforms for horizontal navigation between screens. In both, the
 * incoming content slides and fades in over 150 ms with no delay. The outgoing content starts 33
 * ms later and runs 300 ms, so it is still fading until about 333 ms, after the new content has
 * settled.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween

/**
 * Used when moving forward. The offset lambdas receive the content width: with a width of 1080 px,
 * new content enters from x=1080 to 0 and old content leaves from 0 to -1080, so the motion runs
 * right to left.
 */
fun forwardTransitionSpec() =
    (slideInHorizontally(
        animationSpec = tween(durationMillis = 150, delayMillis = 0, easing = EaseInOut),
        initialOffsetX = { it }
    ) +
            fadeIn(
                animationSpec = tween(durationMillis = 150, delayMillis = 0, easing = EaseInOut)
            ))
        .togetherWith(
            slideOutHorizontally(
                animationSpec =
                    tween(durationMillis = 300, delayMillis = 33, easing = EaseInOut),
                targetOffsetX = { -it }
            )
                +
                    fadeOut(
                        animationSpec =
                            tween(durationMillis = 300, delayMillis = 33, easing = EaseInOut)
                    ))


/**
 * The offset signs are the reverse of forwardTransitionSpec, so new content enters from the left
 * and old content exits to the right, with identical timings.
 */
fun backwardTransitionSpec() =
    (slideInHorizontally(
        animationSpec = tween(durationMillis = 150, delayMillis = 0, easing = EaseInOut),
        initialOffsetX = { -it }
    ) +
            fadeIn(
                animationSpec = tween(durationMillis = 150, delayMillis = 0, easing = EaseInOut)
            ))
        .togetherWith(
            slideOutHorizontally(
                animationSpec =
                    tween(durationMillis = 300, delayMillis = 33, easing = EaseInOut),
                targetOffsetX = { it }
            )
                +
                    fadeOut(
                        animationSpec =
                            tween(durationMillis = 300, delayMillis = 33, easing = EaseInOut)
                    ))
