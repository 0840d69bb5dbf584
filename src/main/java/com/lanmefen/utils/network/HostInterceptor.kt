/*
 * Moves request URLs onto a base URL that can be set at runtime.
 */
package com.lanmefen.utils.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retrofit is built against a placeholder base URL; this moves each request onto [host]: its
 * scheme, host and port, with the host's path put in front of the request's path.
 */
class HostInterceptor : Interceptor {
    var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With no host set, or a host that is not a valid HTTP URL, the request goes out
        // unchanged.
        val base = host?.toHttpUrlOrNull() ?: return chain.proceed(request)
        // For example, a host path of "/v2/" and a request path of "/items" give "/v2/items". The
        // query is kept.
        val basePath = base.encodedPath.trimEnd('/')
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .encodedPath(basePath + request.url.encodedPath)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
