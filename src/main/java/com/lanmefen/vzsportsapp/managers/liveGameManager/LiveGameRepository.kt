/*
 * Abstracts fetching a team's live score and stats behind suspending calls, hiding how the data is
 * retrieved.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse

interface LiveGameRepository {
    suspend fun getLiveScore(teamId: String): GameScoreResponse

    suspend fun getLiveStats(teamId: String): GameStatsResponse
}
