/*
 * Sets up a Koin module that wires the Discovery API network stack inside a scope qualified by
 * TMDiscoveryAPI, so its instances live only as long as such a scope is open. Data flows from the
 * providers into ApiKeyInterceptor, then into an OkHttpClient, then into a Retrofit, which creates
 * four service proxies. Named qualifiers keep the interceptor, client and Retrofit apart from
 * other bindings of the same type. All four services share one Retrofit per scope instance.
 */
package com.dranotix.discoveryapi.di

import com.dranotix.category.ApiUserAgentProvider
import com.dranotix.discoveryapi.ApiEndPointProvider
import com.dranotix.discoveryapi.ApiKeyInterceptor
import com.dranotix.discoveryapi.ApiKeyProvider
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.repository.DiscoveryAttractionService
import com.dranotix.discoveryapi.repository.DiscoveryClassificationService
import com.dranotix.discoveryapi.repository.DiscoveryEventService
import com.dranotix.discoveryapi.repository.DiscoveryVenueService
import com.dranotix.promoted.PromotedAdLinkProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Qualifier names must match exactly between the scoped registration and each get(named(...))
 * lookup below, or Koin cannot resolve the binding.
 */
const val DISCOVERY = "discovery"
const val DISCOVERY_HTTP_CLIENT = "discoveryOkHttpClient"
const val DISCOVERY_RETROFIT = "discoveryRetrofit"
val networkModule = module {
    scope(qualifier = named<TMDiscoveryAPI>()) {
        scoped { ApiEndPointProvider() }
        scoped { PromotedAdLinkProvider() }
        scoped { ApiUserAgentProvider() }
        scoped {
            ApiKeyProvider("")
        }
        scoped(named(DISCOVERY)) {
            // Both constructor arguments are resolved by type from this scope's unnamed
            // definitions.
            ApiKeyInterceptor(
                get(),
                get()
            )
        }
        scoped(named(DISCOVERY_HTTP_CLIENT)) { provideOkHttpClient(get(named(DISCOVERY))) }
        // The unnamed get() resolves the ApiEndPointProvider registered above.
        scoped(named(DISCOVERY_RETROFIT)) { provideDiscoveryRetrofit(get(named(DISCOVERY_HTTP_CLIENT)), get()) }
        // Because these definitions are scoped, each service proxy is created once per scope
        // instance.
        scoped { provideEventService(get(named(DISCOVERY_RETROFIT))) }
        scoped { provideAttractionService(get(named(DISCOVERY_RETROFIT))) }
        scoped { provideVenueService(get(named(DISCOVERY_RETROFIT))) }
        scoped { provideClassificationService(get(named(DISCOVERY_RETROFIT))) }
    }
}

/**
 * The client carries only the API key interceptor, so every service request passes through it.
 */
fun provideOkHttpClient(apiKeyInterceptor: ApiKeyInterceptor): OkHttpClient {
    // The logging interceptor is configured but not attached to the client.
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
    val client = OkHttpClient.Builder().apply {
        addInterceptor(apiKeyInterceptor)
    }
    return client.build()
}

/**
 * Retrofit rejects a base URL whose path does not end in "/", so discoveryBaseUrl must keep that
 * form.
 */
private fun provideDiscoveryRetrofit(okHttpClient: OkHttpClient, apiEndPoint: ApiEndPointProvider): Retrofit {
    val retrofit = Retrofit.Builder()
        .baseUrl(apiEndPoint.discoveryBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    return retrofit
}

private fun provideEventService(retrofit: Retrofit): DiscoveryEventService = retrofit.create(DiscoveryEventService::class.java)
private fun provideAttractionService(retrofit: Retrofit): DiscoveryAttractionService = retrofit.create(DiscoveryAttractionService::class.java)
private fun provideVenueService(retrofit: Retrofit): DiscoveryVenueService = retrofit.create(DiscoveryVenueService::class.java)
private fun provideClassificationService(retrofit: Retrofit): DiscoveryClassificationService = retrofit.create(
    DiscoveryClassificationService::class.java
)
