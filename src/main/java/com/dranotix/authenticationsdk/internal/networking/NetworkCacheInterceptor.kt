package com.dranotix.authenticationsdk.internal.networking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that makes responses cacheable unless the request set its own Cache-Control.
 */
internal class NetworkCacheInterceptor(private val shouldCache: Boolean = true) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request()).newBuilder()

        if (chain.request().header("Cache-Control") == null) {
            response
                .header(
                    "Cache-Control",
                    "public" + if (shouldCache) ", max-age=300" else "",
                )
        }
        return response.removeHeader("Pragma").build()
    }
}
