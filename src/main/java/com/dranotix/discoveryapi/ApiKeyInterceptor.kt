/*
 * Rewrites each outgoing OkHttp request to target the Discovery host and carry the API key as a
 * query parameter.
 */
package com.dranotix.discoveryapi

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
    private val apikeyProvider: ApiKeyProvider,
    private val endPointProvider: ApiEndPointProvider
) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // The host getter runs per request, so a market change affects the next call.
        val url = originalRequest.url.newBuilder()
            .host(endPointProvider.discoveryEndpoint)
            .addQueryParameter("apikey", apikeyProvider.apiKey)
            .build()

        val request = originalRequest.newBuilder()
            .url(url)
            .build()

        return chain.proceed(request)
    }
}
