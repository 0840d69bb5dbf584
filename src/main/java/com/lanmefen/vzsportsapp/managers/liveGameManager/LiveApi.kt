/*
 * Declares Retrofit endpoints that fetch a team's live score and live stats as suspending calls.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveApi {
    @GET("SportsFwk/v4/livescore")
    suspend fun getLiveScore(@Query("sportsTeamId") teamId: String): GameScoreResponse

    /**
     * Here the team id is a path segment, while the score call sends it as a query parameter.
     */
    @GET("SportsFwk/liveStats/{sportTeamId}")
    suspend fun getLiveStats(@Path("sportTeamId") sportsTeamId: String): GameStatsResponse
}
