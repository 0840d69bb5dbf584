/*
 * Redirects secure ticket requests from the v1 API path to v2 and passes every other request
 * through untouched.
 */
package com.dranotix.tickets.network.retrofit

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

internal class VersionControllerInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // Secure ticket requests are moved from the v1 to the v2 API
        if (request.url.toString().contains(GET_TICKETS_ENDPOINT)) {
            val builder = request.newBuilder()
            // Every "/v1/" in the whole URL is replaced, so ".../v1/events/securetickets/7"
            // becomes ".../v2/events/securetickets/7"; an unparsable result falls back to the
            // original URL.
            val url = request.url.toString().replace("/v1/", "/v2/").toHttpUrlOrNull()
            builder.url(url ?: request.url)
            return chain.proceed(builder.build())
        }

        return chain.proceed(request)
    }

    private companion object {
        const val GET_TICKETS_ENDPOINT = "events/securetickets/"
    }
}
