/*
 * Compose-observable state for the NBA team statistics screen, where writing any field recomposes
 * its readers.
 */
package com.lanmefen.vzsportsapp.ui.team.nbaTeamStats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.stats.NbaPlayerStatsDataModel
import com.lanmefen.vzsportsapp.models.dataModels.teamStats.NbaLeagueRankingStatsDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstNbaTeamStatsViewStateHolder : VstBaseViewStateHolder(true, true) {

    var sponsor by mutableStateOf<VzMenuItem?>(null)
    /**
     * The outer list groups ranking rows and each inner list holds one group's entries; it starts
     * empty.
     */
    var leagueRankingValues by mutableStateOf<List<List<NbaLeagueRankingStatsDataModel>>>(listOf())
    var playerStats by mutableStateOf<List<NbaPlayerStatsDataModel>>(listOf())
}
