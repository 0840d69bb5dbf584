/*
 * Holds the loaded team statistics, with player stats table configurations and game leader entries
 * kept as separate lists.
 */
package com.lanmefen.vzsportsapp.ui.team.statistics.provider

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model.PlayerStatsTableConfiguration

data class StatsData(
    val stats: List<PlayerStatsTableConfiguration>,
    val leaders: List<GameLeaderDataModel>,
)
