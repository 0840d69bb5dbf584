/*
 * Lays out a tab strip by hand with SubcomposeLayout. The tabs are composed and measured first,
 * and the tallest of them sets the strip's height. Only then are the divider and the indicator
 * composed, measured against that width and placed along the bottom edge. All colours come from
 * VstAppManager's colour config, which is read once per composition.
 */
package com.lanmefen.vzsportsapp.ui.widgets.customTabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

/**
 * Row of equally wide text tabs with a divider along the bottom and an indicator under the
 * selected tab. A tap reports the tab's position in [tabs].
 */
@Composable
fun CustomTabs(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabClicked: (Int) -> Unit,
) {
    val config = VstAppManager.colorConfigValue
    SubcomposeLayout(modifier.fillMaxWidth()) { constraints ->
        val width = constraints.maxWidth
        // This is integer division, so 1000 px over 3 tabs gives 333 px each and the last pixel
        // column stays empty. With no tabs the width is 0, which avoids dividing by zero.
        val tabWidth = if (tabs.isEmpty()) 0 else width / tabs.size
        val tabPlaceables = subcompose(TabSlots.Tabs) {
            tabs.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                CustomTab(
                    selected = selected,
                    onClick = { onTabClicked(index) },
                    text = { Text(title, style = (if (selected) fontBold else fontMedium).copy(color = config.mainTextColor)) },
                    selectedContentColor = config.mainTextColor,
                )
            }
        }.map { it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth, minHeight = 0)) }
        // Tabs are measured with minHeight 0, so each keeps its own height. The strip takes the
        // tallest: tabs of 48 and 52 px give 52, and no tabs give 0.
        val height = tabPlaceables.maxOfOrNull { it.height } ?: 0
        val dividerHeight = 1.dp.roundToPx()
        val indicatorHeight = 2.dp.roundToPx()
        val divider = subcompose(TabSlots.Divider) {
            Box(Modifier.background(config.mainTextColor.copy(alpha = 0.15f)))
        }.map { it.measure(constraints.copy(minWidth = width, maxWidth = width, minHeight = dividerHeight, maxHeight = dividerHeight)) }
        val indicator = subcompose(TabSlots.Indicator) {
            Box(Modifier.background(config.clientPrimaryColor))
        }.map { it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth, minHeight = indicatorHeight, maxHeight = indicatorHeight)) }
        layout(width, height) {
            tabPlaceables.forEachIndexed { index, placeable -> placeable.placeRelative(index * tabWidth, 0) }
            // The divider and the indicator sit over the bottom of the tabs rather than adding
            // height. The indicator is placed last, so it draws over the divider.
            divider.forEach { it.placeRelative(0, height - dividerHeight) }
            // An index outside the tabs, such as -1, shows no indicator.
            if (selectedTabIndex in tabs.indices) {
                indicator.forEach { it.placeRelative(selectedTabIndex * tabWidth, height - indicatorHeight) }
            }
        }
    }
}
