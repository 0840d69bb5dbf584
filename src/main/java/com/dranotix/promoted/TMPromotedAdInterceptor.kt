/*
 * Sends each request to the provider's link with the provider's user agent, keeping the rest of
 * the request, then passes it down the chain.
 */
package com.dranotix.promoted

import com.dranotix.category.ApiUserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

class TMPromotedAdInterceptor(private val promotedAdLinkProvider: PromotedAdLinkProvider,
                              private val apiUserAgentProvider: ApiUserAgentProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The link is read on every call, so a link set later applies to the requests that follow.
        requestBuilder.url(promotedAdLinkProvider.promotedAdLink ?: "")
                .header("user-agent", apiUserAgentProvider.userAgentString ?: "")
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
