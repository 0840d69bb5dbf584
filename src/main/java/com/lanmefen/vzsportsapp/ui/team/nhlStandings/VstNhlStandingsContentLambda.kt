/*
 * Holds the tabs, tables, selection, colors, callback and width for the NHL standings lazy list.
 * When invoked with a LazyListScope, it forwards them all to content, with the scope last.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import com.lanmefen.vzsportsapp.config.VstColorConfig

class VstNhlStandingsContentLambda(
    private val tabs: List<VstNhlStandingsType>,
    private val standings: List<NhlStandingsTableData>,
    private val currentTabIndex: Int,
    private val colorConfig: VstColorConfig,
    private val onTabChanged: (index: Int) -> Unit,
    private val realStatsWidth: Dp,
): (LazyListScope) -> Unit {
    /**
     * The values are fixed at construction, so a changed tab, standings or width needs a new
     * instance.
     */
    override fun invoke(scope: LazyListScope) {
        content(
            tabs,
            standings,
            currentTabIndex,
            colorConfig,
            onTabChanged,
            realStatsWidth,
            scope
        )
    }

}
