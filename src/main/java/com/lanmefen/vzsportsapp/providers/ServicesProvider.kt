/*
 * Builds the app's Retrofit service interfaces on first access, each with its own OkHttp client.
 * Every request passes an interceptor that adds a User-Agent header, plus an x-api-key header for
 * services built with addAuth set. Base URLs, the key and the logging level are read from
 * VstConfigurator when a service is first used, so it must be configured before then.
 */
package com.lanmefen.vzsportsapp.providers

import android.content.Context
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.network.sports.SportsService
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkService
import com.lanmefen.vzsportsapp.network.venueManager.VstVenueManagerService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Services are defined here.
 *
 * NOTE: The http interceptor for logging only logs request and response
 * bodies when debugging is allowed by [VstConfigurator].
 *
 */
class ServicesProvider(context: Context) {

    val venueFwkService by lazy {
        buildService(
            context,
            VenueFwkService::class.java,
            VstConfigurator.emkitConfig.venueBaseUrl,
            true
        )
    }

    /**
     * Uses the same base URL as venueFwkService but leaves addAuth false, so its requests carry no
     * x-api-key header.
     */
    val venueManagerService by lazy {
        buildService(
            context,
            VstVenueManagerService::class.java,
            VstConfigurator.emkitConfig.venueBaseUrl
        )
    }

    /**
     * Points at the sports base URL and, like venueFwkService, sends the x-api-key header.
     */
    val sportVwkService by lazy {
        buildService(
            context,
            SportsService::class.java,
            VstConfigurator.emkitConfig.sportsBaseUrl,
            true
        )
    }


    /**
     * Each call creates a new OkHttpClient and Retrofit instance, so the services share no
     * connection pool. Responses are parsed by a default Gson, and a coroutine call adapter is
     * registered.
     */
    private fun <T> buildService(
        context: Context,
        clazz: Class<T>,
        baseUrl: String,
        addAuth: Boolean = false
    ): T {
        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
        clientBuilder.readTimeout(10, TimeUnit.SECONDS)
        // This interceptor is added before the header interceptor, so it logs the request as it
        // was before x-api-key and User-Agent were added.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (VstConfigurator.allowDebug)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        return retrofit.client(
            clientBuilder
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor { chain ->
                    val currentRequest = chain.request().newBuilder()
                    if (addAuth) {
                        currentRequest.addHeader("x-api-key", VstConfigurator.emkitConfig.xApiKey)
                    }
                    addUserAgentHeader(currentRequest, context)
                    // The request goes through the instrumentation's build call, and that result
                    // is what proceeds down the chain.
                    val newRequest = OkHttp3Instrumentation.build(currentRequest)
                    chain.proceed(newRequest)
                }
                .build()
        )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().create()
                )
            )
            .build().create(clazz)
    }

    /**
     * addHeader appends rather than replaces, so any User-Agent already on the request stays
     * alongside this one.
     */
    private fun addUserAgentHeader(
        requestBuilder: Request.Builder,
        context: Context
    ): Request.Builder {
        val userAgent = AndroidUtils.generateCustomUserAgent(
            context,
            "VZSportsFW/1.4.0.11-tm-SNAPSHOT"
        )
        return requestBuilder.addHeader("User-Agent", userAgent)
    }
}
