/*
 * Lazy-list item that draws the segmented tab panel for the NHL standings, full width with 28dp of
 * top padding.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig

internal class VstNhlStandingsSegmentedTabsItem(
    private val tabs: List<VstNhlStandingsType>,
    private val currentTabIndex: Int,
    private val colorConfig: VstColorConfig,
    private val onTabChanged: (index: Int) -> Unit,
): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SegmentedControlPanel(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            list = tabs,
            currentSegmentIndex = currentTabIndex,
            colorConfig = colorConfig,
            onTabChanged = onTabChanged,
        )
    }
}
