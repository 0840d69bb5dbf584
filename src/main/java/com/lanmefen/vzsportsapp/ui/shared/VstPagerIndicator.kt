/*
 * Draws a row of circular page dots for a Compose pager that shows at most indicatorCount dots at
 * a time and slides to keep the current page centred. The pager's current page drives two things:
 * a LaunchedEffect that animates the non-user-scrollable LazyRow, and each dot's selection and
 * scale. Dots near the visible window's edges are shrunk further to hint that more pages lie
 * beyond.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.managers.VstAppManager

@Composable
fun ScrollablePagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    itemCount: Int,
    initialIndex: Int,
    indicatorCount:Int = 5,
    indicatorSize: Dp = 8.dp,
    spacing: Dp = 4.dp,
    activeColor: Color = VstAppManager.colorConfigValue.mainTextColor,
    inActiveColor: Color = VstAppManager.colorConfigValue.mainTextColor
) {
    // initialIndex only sets the first scroll position; after that, the LaunchedEffect below moves
    // the row.
    val indicatorScrollState = rememberLazyListState(initialIndex)
    // Calculating the number of visible indicators and the width of the row
    val visibleIndicatorCount = when {
        itemCount == 0 -> 0
        itemCount >= indicatorCount -> indicatorCount
        else -> itemCount
    }
    // With defaults and ten items, five dots fit: 5 × 8dp + 4 × 4dp = 56dp, so the row clips to
    // exactly the visible dots.
    val indicatorsParentWidth = indicatorSize * visibleIndicatorCount + spacing * (visibleIndicatorCount - 1)
    // Calculating the size in pixels of an indicator
    val indicatorOffsetSize = with(LocalDensity.current) { indicatorSize.toPx() }
    // Dots read currentItem, so each page change recomposes the items and moves the selection.
    val currentItem by remember {
        derivedStateOf {
            pagerState.currentPage
        }
    }

    // A negative offset places the item's start that many pixels inside the viewport, which
    // centres it. For example, a 16px dot in a 112px viewport gives 8 − 56 = −48, and 48 + 8 = 56
    // is the middle.
    LaunchedEffect(key1 = pagerState.currentPage) {
        // Calculating the offset for indicator scroll position
        val viewportSize = indicatorScrollState.layoutInfo.viewportSize
        indicatorScrollState.animateScrollToItem(
            pagerState.currentPage,
            (indicatorOffsetSize / 2 - viewportSize.width / 2).toInt()
        )
    }

    // User scrolling is off, so only the pager moves the dots.
    LazyRow(
        modifier = modifier
            .width(indicatorsParentWidth),
        state = indicatorScrollState,
        contentPadding = PaddingValues(vertical = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        userScrollEnabled = false
    ) {
        items(itemCount) { index ->
            val isSelected = index == currentItem
            val currentIndex = currentItem
            val centerIndicatorIndex = indicatorCount / 2
            val isAfterCenter = currentIndex >= centerIndicatorIndex
            val isCloseToEnd = index >= currentIndex + centerIndicatorIndex
            val isWithinEnd = index <= itemCount - centerIndicatorIndex + 1
            // With five dots (center 2) on page 5 of 10, indices 7 to 9 count as end dots.
            val endDotDecider = isAfterCenter && isCloseToEnd && isWithinEnd

            val isBeforeCenter = currentIndex < centerIndicatorIndex
            val isAfterBeginning = index >= indicatorCount - 1
            // Before the window starts sliding, for example on page 1, every dot from index 4
            // onward is an end dot.
            val startDotDecider = isBeforeCenter && isAfterBeginning

            // On page 5 of 10, the left-edge test below marks indices 0 to 3, since none exceeds 3
            // and 5 > 2.
            val isEndDot = startDotDecider || endDotDecider

            // Dots at the left edge once the indicators have scrolled
            val isLeftEdgeDot = !(index > currentIndex - centerIndicatorIndex ||
                    currentIndex <= centerIndicatorIndex ||
                    index >= itemCount - indicatorCount + 1)

            // Shrink non-selected dots, edge dots more than the others
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Scaling inside graphicsLayer leaves each dot's layout size unchanged, so
                        // spacing and row width stay fixed.
                        val scale = when {
                            isSelected -> 1f
                            isLeftEdgeDot || isEndDot -> 0.5f
                            else -> 0.8f
                        }
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(CircleShape)
                    .size(indicatorSize)
                    .drawBehind {
                        // The selected dot is filled and the rest are 3dp rings, so selection
                        // shows even with the identical default colours.
                        drawCircle(
                            color = if (isSelected) activeColor else inActiveColor,
                            style = if (isSelected) Fill else Stroke(width = 3.dp.toPx())
                        )
                    }
            )
        }
    }
}
