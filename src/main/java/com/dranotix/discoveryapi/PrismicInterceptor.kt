/*
 * Adds an X-TMPlatform header with the value global to every request, then passes the rebuilt
 * request down the chain.
 */
package com.dranotix.discoveryapi

import okhttp3.Interceptor
import okhttp3.Response

class PrismicInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .header("X-TMPlatform", "global")
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
