/*
 * Holds player-stats state as either player leaders with their stats tables or team stats; sealing
 * lets a `when` cover both cases.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model

import com.lanmefen.vzsportsapp.models.dataModels.game.GameLeaderDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameTeamStatsDataModel

sealed interface GamePlayerStatsState {

    data class Player(
        val leaders: List<GameLeaderDataModel>,
        val stats: List<PlayerStatsTableConfiguration>
    ) : GamePlayerStatsState

    /**
     * Plain class, so equality is by reference.
     */
    class Team(
        val stats: List<GameTeamStatsDataModel>
    ) : GamePlayerStatsState
}
