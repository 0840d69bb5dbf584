/*
 * Holds no selection of its own: the caller keeps selectedItem and gets back an index, which it
 * must map to an item. Items are matched to selectedItem by equality, so duplicates all show as
 * selected.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * iOS-style segmented control: equal segments on a rounded track, the selected one on a raised
 * thumb. A tap reports the segment's position in [items].
 */
@Composable
fun <T> SegmentedControl(
    modifier: Modifier = Modifier,
    items: List<T>,
    selectedItem: T,
    useLightTheme: Boolean,
    onSelectionChange: (Int) -> Unit,
    content: @Composable (item: T, selected: Boolean) -> Unit,
) {
    val colors = if (useLightTheme) SegmentedControlColorConfig.Light else SegmentedControlColorConfig.Dark
    // 32 dp high with 2 dp inner padding leaves 28 dp segments; the 7 dp segment radius is the 9
    // dp track radius minus that padding.
    Row(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(colors.trackColor)
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEachIndexed { index, item ->
            val selected = item == selectedItem
            // weight(1f) splits the width evenly, and tapping the already selected segment reports
            // nothing.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (selected) colors.thumbColor else Color.Transparent)
                    .clickable { if (!selected) onSelectionChange(index) },
                contentAlignment = Alignment.Center,
            ) {
                // The caller draws the label and styles it by selected.
                content(item, selected)
            }
        }
    }
}
