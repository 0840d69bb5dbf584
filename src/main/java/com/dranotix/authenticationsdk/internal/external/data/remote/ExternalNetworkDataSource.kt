/*
 * Exchanges an external token for the SDK's auth tokens through the external API and turns failed
 * responses into typed exceptions. A usable response body goes to AuthToken.fromExternalAuthToken.
 * Otherwise the error body is parsed with Moshi into ServerErrorResponse. If that parse yields
 * nothing, the exception falls back to the HTTP status code and message.
 */
package com.dranotix.authenticationsdk.internal.external.data.remote

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.internal.external.NewUserException
import com.dranotix.authenticationsdk.internal.external.ServerErrorResponse
import com.dranotix.authenticationsdk.internal.external.ServerException
import com.dranotix.authenticationsdk.internal.external.data.datasources.ExternalDataSource
import com.dranotix.authenticationsdk.internal.external.data.remote.api.ExternalAPI
import com.dranotix.authenticationsdk.internal.external.data.remote.request.ExternalExchangeRequest
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.HeadersBuilder

internal class ExternalNetworkDataSource(
    private val externalAPI: ExternalAPI,
    private val apiKey: String,
    private val headerBuilder: HeadersBuilder
): ExternalDataSource {

    override suspend fun loginWithExternalToken(
        backendType: String,
        language: String,
        clientId: String,
        placementId: String,
        integratorId: String,
        externalToken: String,
        createExternalGuestUser: Boolean
    ): List<Pair<AuthSource, AuthToken>> {
        // MODULE is passed with the caller's context so the header builder knows which source
        // built these headers.
        val headerMap = headerBuilder.build(backendType, language, clientId, placementId,
            integratorId, MODULE)
        val externalExchangeRequest = ExternalExchangeRequest(externalToken)
        val externalExchangeResponse =
            externalAPI.externalExchange(headerMap, apiKey, externalExchangeRequest)

        val body = externalExchangeResponse.body()
        // Both checks matter: a successful status with a null body still takes the error path
        // below.
        if (externalExchangeResponse.isSuccessful && body != null) {
            return AuthToken.fromExternalAuthToken(body, true)
        } else {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter<ServerErrorResponse>(ServerErrorResponse::class.java)
            val errorBody = externalExchangeResponse.errorBody()?.string()
            val serverErrorResponse = errorBody?.let {
                // runCatching turns malformed JSON into null instead of an exception, so a garbled
                // error body still reaches the HTTP-status fallback.
                runCatching { adapter.fromJson(it) }.getOrNull()
            }
            serverErrorResponse?.let {
                // For example, responseCode 404 with message "The user is not found" and
                // createExternalGuestUser false gives NewUserException. The same response with
                // true gives ServerException(404, "The user is not found").
                throw if(it.responseCode == 404 && "The user is not found" == it.message &&
                    !createExternalGuestUser) {
                    NewUserException
                }else {
                    ServerException(it.responseCode, it.message)
                }
            } ?: run {
                // Reached when there is no error body or it did not parse, e.g. a 502 with an HTML
                // page becomes ServerException(502, reason phrase).
                throw ServerException(externalExchangeResponse.code(), externalExchangeResponse.message())
            }
        }
    }

    companion object {
        private const val MODULE = "ExternalNetworkDataSource"
    }
}
