/*
 * Declares Retrofit suspend calls for mock live score and stats endpoints, with responses
 * deserialized into GameScoreResponse or GameStatsResponse by the converter of the Retrofit
 * instance.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MockLiveApi {
    @GET("/SportsFwk_Mls_Mock/livescore/{type}")
    suspend fun getLiveScore(
        @Path("type") type: String,
        @Query("sportsTeamId") teamId: Int = 11
    ): GameScoreResponse

    @GET("/SportsFwk_Mls_Mock/liveStats/{type}/{sportTeamId}")
    suspend fun getLiveStats(
        @Path("type") type: String,
        @Path("sportTeamId") sportsTeamId: String = "11"
    ): GameStatsResponse

    /**
     * Fetches the URL the caller passes, full or relative, and parses the response as a
     * GameScoreResponse.
     */
    @GET
    suspend fun get(@Url url: String = ""): GameScoreResponse
}
