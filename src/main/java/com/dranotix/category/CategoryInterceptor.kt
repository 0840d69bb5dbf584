/*
 * OkHttp interceptor that sends every request to the host from ApiEndPointProvider.webEndpoint,
 * keeping the path and query, and adds platform and user-agent headers before passing the request
 * on.
 */
package com.dranotix.category

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.dranotix.discoveryapi.ApiEndPointProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CategoryInterceptor(private val endPointProvider: ApiEndPointProvider,
                          private val apiUserAgentProvider: ApiUserAgentProvider) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().host(endPointProvider.webEndpoint).build()
        // The user agent is read on each request, so a later setDiscoveryUserAgent call applies to
        // later requests; a null value sends an empty header.
        return chain.proceed(OkHttp3Instrumentation.build(request.newBuilder()
                .url(url)
                .header("X-Tmplatform", "global")
                .header("user-agent", apiUserAgentProvider.userAgentString ?: "")))
    }
}
