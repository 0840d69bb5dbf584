/*
 * Builds the header map for calls to the account backend, combining the device id, API key and app
 * name fixed when Koin creates the instance with the backend type, language and optional ids
 * passed to each build call.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.domain

import com.dranotix.authenticationsdk.internal.di.Qualifiers
import javax.inject.Inject
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

@Factory
internal class HeadersBuilder @Inject constructor(
    @Qualifiers.UniqueId @InjectedParam private val uniqueId: String,
    @Qualifiers.ApiKey @InjectedParam private val apiKey: String,
    @Qualifiers.AppName @InjectedParam private val appName: String,
) {

    fun build(
        backendType: String,
        language: String,
        clientId: String = "",
        placementId: String = "",
        integratorId: String = "",
        from: String = ""
    ): Map<String, String> {
        // Optional ids left at their default are still sent as empty headers, and backendType
        // fills both x-tmx-Service and clientType; with from = "login", callSource is the app name
        // followed by ".login".
        return mutableMapOf(
            "Accept" to "application/json",
            "Accept-Language" to language,
            "X-API-Key" to apiKey,
            "X-Tmx-Client-SDK" to "Android v3.10.2",
            "X-Tmx-Device-Id" to uniqueId,
            "x-tmx-Service" to backendType,
            "clientType" to backendType,
            "x-tmx-client-id" to clientId,
            "x-tmx-placement-id" to placementId,
            "x-tmx-integrator-id" to integratorId,
            "callSource" to "$appName.$from"
        )
    }
}
