package com.lanmefen.vzsportsapp.ui.widgets.wheelPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

/**
 * Vertical wheel of [count] rows, [visibleItemsCount] of them visible, that snaps a row to the
 * centre. When a scroll by the user ends, [onScrollFinished] gets the centred row; a non-null
 * answer scrolls the wheel to that row.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    count: Int,
    visibleItemsCount: Int = 3,
    size: DpSize = DpSize(128.dp, 128.dp),
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val rowHeight = size.height / visibleItemsCount
    val listState = rememberLazyListState(startIndex.coerceIn(0, maxOf(count - 1, 0)))
    var userScrolled by remember { mutableStateOf(false) }
    val itemCount by rememberUpdatedState(count)
    val scrollFinished by rememberUpdatedState(onScrollFinished)
    // One collector for the wheel's life: the scroll to the row the callback returns runs to its end
    // (it doesn't restart the effect) and, being no scroll by the user, doesn't call back again.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { inProgress ->
            if (inProgress) {
                userScrolled = true
            } else if (userScrolled && itemCount > 0) {
                userScrolled = false
                // A user's scroll that interrupts this one cancels the scroll alone; the collector goes on.
                scrollFinished(listState.centredIndex())?.let {
                    try { listState.animateScrollToItem(it) } catch (e: CancellationException) { ensureActive() }
                }
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            Box(
                Modifier
                    .size(size.width, rowHeight)
                    .background(selectorProperties.color, selectorProperties.shape)
                    .then(selectorProperties.border?.let { Modifier.border(it, selectorProperties.shape) } ?: Modifier)
            )
        }
        LazyColumn(
            modifier = Modifier.size(size),
            state = listState,
            contentPadding = PaddingValues(vertical = rowHeight * (visibleItemsCount / 2)),
            flingBehavior = rememberSnapFlingBehavior(listState),
        ) {
            items(count) { index ->
                val itemScope = this
                Box(Modifier.size(size.width, rowHeight), contentAlignment = Alignment.Center) {
                    itemScope.content(index)
                }
            }
        }
    }
}

private fun LazyListState.centredIndex(): Int {
    val info = layoutInfo
    val centre = (info.viewportStartOffset + info.viewportEndOffset) / 2
    return info.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - centre) }?.index ?: firstVisibleItemIndex
}
