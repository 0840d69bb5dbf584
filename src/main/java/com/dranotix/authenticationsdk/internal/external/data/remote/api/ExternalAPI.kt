/*
 * Retrofit definition of the exchange call, resolved against the Retrofit base URL.
 */
package com.dranotix.authenticationsdk.internal.external.data.remote.api

import com.dranotix.authenticationsdk.internal.external.data.remote.request.ExternalExchangeRequest
import com.dranotix.authenticationsdk.internal.external.data.remote.response.ExternalExchangeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ExternalAPI {
    /**
     * Returning Response keeps non-2xx replies from throwing, so callers read the status and error
     * body themselves. The API key travels as the apikey query parameter, and the headers come
     * from the caller's map.
     */
    @POST("auth/external/exchange")
    suspend fun externalExchange(
        @HeaderMap headers: Map<String, String>,
        @Query("apikey") apiKey: String,
        @Body request: ExternalExchangeRequest
    ): Response<ExternalExchangeResponse>
}
