/*
 * Draws one rounded pill per pager page, widening and brightening the pill for the current page
 * with a short animation. It emits sibling boxes with no container of its own, so the caller's Row
 * or Column decides how they are laid out.
 */
package com.t4a.guitartuner.ui.elements

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.t4a.guitartuner.ui.theme.Colors

@Composable
fun PagerIndicator(pagerState: PagerState) {
    if (pagerState.pageCount < 1) return
    repeat(pagerState.pageCount) { iteration ->
        val selected = pagerState.currentPage == iteration
        val color = Colors.veryLightGray.copy(alpha = if (selected)  0.5f else 0.2f)
        // Each pill animates its own width over 150 ms. For example, moving from page 0 to page 1
        // shrinks pill 0 from 36 to 12 dp while pill 1 grows from 12 to 36 dp.
        val width by animateDpAsState(
            targetValue = if (selected) 36.dp else 12.dp,
            animationSpec = tween(
                durationMillis = 150,
                easing = LinearOutSlowInEasing
            ), label = ""
        )

        Box(
            modifier = Modifier
                .padding(4.dp)
                .background(color, CircleShape)
                .height(12.dp)
                .width(width)
        )
    }
}
