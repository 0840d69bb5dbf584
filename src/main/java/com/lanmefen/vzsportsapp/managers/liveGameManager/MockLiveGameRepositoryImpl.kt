/*
 * Serves live stats and scores from a mock HTTP endpoint by implementing LiveGameRepository over a
 * Retrofit MockLiveApi, with Gson parsing and coroutine call adapters. Every request carries the
 * fixed match type home and the fixed team id 11 held in the two private fields.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MockLiveGameRepositoryImpl : LiveGameRepository {

    private val matchType = "home"
    private val mockTeamId = 11

    /**
     * Built once on first use and then reused; Kotlin's default lazy is synchronized, so
     * concurrent first calls still build only one client.
     */
    private val apiService: MockLiveApi by lazy {
        Retrofit.Builder()
            .baseUrl("http://mock-live.example:8080")
            .client(OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply{
                    // NONE makes the logging interceptor write nothing, so you must raise the
                    // level to see request and response lines.
                    level = HttpLoggingInterceptor.Level.NONE
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(MockLiveApi::class.java)
    }

    /** teamId is not used here; the mock team id is sent instead. **/
    override suspend fun getLiveStats(teamId: String) = apiService.getLiveStats(matchType, mockTeamId.toString())


    /** teamId is not used here; the mock team id is sent instead. **/
    override suspend fun getLiveScore(teamId: String) = apiService.getLiveScore(matchType, mockTeamId)

}
