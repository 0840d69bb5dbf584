/*
 * Implements the repository by forwarding each call to a Retrofit client built lazily on first
 * use. The client reads its base URL and API key from the configurator, times out after 30
 * seconds, attaches the key header to every request it sends, and parses responses with Gson.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameScoreResponse
import com.lanmefen.vzsportsapp.managers.liveGameManager.models.game.GameStatsResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LiveGameRepositoryImpl : LiveGameRepository {

    /**
     * Built on first access, so the configurator values are read at that moment; later changes to
     * them are not picked up by this instance.
     */
    private val apiService: LiveApi by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(VstConfigurator.emkitConfig.sportsBaseUrl)

            .client(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(
                        HttpLoggingInterceptor().apply {
                            // Level NONE means this interceptor logs nothing.
                            level = HttpLoggingInterceptor.Level.NONE
                        }
                    ).addInterceptor { chain ->
                        val originalRequest = chain.request()

                        // Copies the incoming request and adds the key header; addHeader keeps any
                        // existing x-api-key value rather than replacing it.
                        val newRequest = originalRequest.newBuilder()
                            .addHeader(
                                "x-api-key",
                                VstConfigurator.emkitConfig.xApiKey

                            )

                        chain.proceed(
                            if (newRequest is Request.Builder) {
                                OkHttp3Instrumentation.build(newRequest)
                            } else {
                                newRequest.build()
                            }
                        )
                    }.build()
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .create()
                )
            )
            .build()

        retrofit.create(LiveApi::class.java)
    }

    /**
     * Both overrides pass the team id straight through; network and parsing exceptions propagate
     * to the caller.
     */
    override suspend fun getLiveStats(teamId: String): GameStatsResponse =
        apiService.getLiveStats(teamId)

    override suspend fun getLiveScore(teamId: String): GameScoreResponse =
        apiService.getLiveScore(teamId)
}
