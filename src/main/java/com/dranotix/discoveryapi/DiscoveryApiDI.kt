/*
 * Holds the discovery SDK's Koin application and a changeable API key.
 */
package com.dranotix.discoveryapi

import org.koin.dsl.koinApplication

/**
 * The discovery SDK's own Koin container, apart from the host app's.
 */
object DiscoveryApiDI {
    /**
     * Created once, on first access to DiscoveryApiDI, from koinApplicationModules.
     */
    val koinApplication = koinApplication(koinApplicationModules)
}

/**
 * The Discovery API key that ApiKeyInterceptor adds to every request.
 */
class ApiKeyProvider(private var key: String?) {
    val apiKey: String?
        get() = key

    fun setApiKey(apiKey: String?) {
        key = apiKey
    }
}
