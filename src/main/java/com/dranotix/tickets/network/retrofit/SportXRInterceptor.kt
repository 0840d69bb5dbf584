/*
 * Adds the host token under a SportXR-specific header when one is available, then forwards the
 * request. The token comes from SessionInterceptor.Data.
 */
package com.dranotix.tickets.network.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class SportXRInterceptor(private val data: SessionInterceptor.Data) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val ssoRequestBuilder = original.newBuilder()
        // A blank token (empty or whitespace only) leaves the request exactly as it arrived.
        if (data.hostToken.isNotBlank()) {
            ssoRequestBuilder.header("access-token-sportxr", data.hostToken)
        }

        val requestTMClubCaptainAccessToken = ssoRequestBuilder.build()
        val response = chain.proceed(requestTMClubCaptainAccessToken)
        return response
    }
}
