/*
 * Decides per request, from ConnectivityManager's active network, whether OkHttp may go to the
 * network or must use its cache alone.
 */
package com.dranotix.authenticationsdk.internal.networking

import android.content.Context
import android.net.ConnectivityManager
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a connection, requests are answered from the HTTP cache (up to a day old).
 */
internal class OfflineCacheInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!isOnline()) {
            // A cached response is accepted up to one day past its freshness; with no usable entry
            // OkHttp answers 504 without using the network.
            request = request.newBuilder()
                .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(1, TimeUnit.DAYS).build())
                .build()
        }
        return chain.proceed(request)
    }

    private fun isOnline(): Boolean {
        // Without a connectivity service the device counts as online, so the request is never
        // forced to the cache.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
