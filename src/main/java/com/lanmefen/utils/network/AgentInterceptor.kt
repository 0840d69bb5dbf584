/*
 * OkHttp interceptor that rebuilds the User-Agent text for each request from the current context
 * and the module info given at construction.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.android.AndroidUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the SDK's User-Agent (app, SDK and module versions) on every request.
 */
class AgentInterceptor(private val moduleInfo: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = AndroidUtils.generateCustomUserAgent(LanmefenContextProvider.context, moduleInfo)
        // header replaces any User-Agent the caller has already set.
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
