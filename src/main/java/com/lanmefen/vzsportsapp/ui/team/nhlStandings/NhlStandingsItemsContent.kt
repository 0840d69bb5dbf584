/*
 * Item content lambda for a lazy list of NHL standings tables. Invoking it with an index draws
 * that entry of items as a full-width NhlStandingTable.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlStandings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.lanmefen.vzsportsapp.config.VstColorConfig

internal class NhlStandingsItemsContent(
    private val items: List<NhlStandingsTableData>,
    private val colorConfig: VstColorConfig,
    private val realStatsWidth: Dp
): @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val data = items[index]

        NhlStandingTable(
            modifier = Modifier.fillMaxWidth(),
            colorConfig = colorConfig,
            data = data,
            realStatsWidth = if (realStatsWidth < minStatsWidth) minStatsWidth else realStatsWidth,
        )
    }
}
