/*
 * Holds the statistics screen's UI state in Compose mutable state, so writes from the view model
 * trigger recomposition. The leaders list lives in a separate holder whose border flag is fixed at
 * construction.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.PlayerStatsTableConfiguration
import com.lanmefen.vzsportsapp.ui.widgets.leaders.LeadersStateHolder
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstStatisticsViewStateHolder(
    showLeadersBorder: Boolean
) : VstBaseViewStateHolder(true, true) {

    val leadersState = LeadersStateHolder(showLeadersBorder)

    /**
     * Stays null until loaded, or when the sponsor menu is empty.
     */
    var sponsor by mutableStateOf<VzMenuItem?>(null)
    /**
     * Starts empty; while it stays empty, each fragment selection triggers another reload.
     */
    var statsTableConfigurationList by mutableStateOf<List<PlayerStatsTableConfiguration>>(listOf())
}
