/*
 * OkHttp interceptor that logs each request and reports it to a static observer before the call
 * and after it.
 */
package com.lanmefen.utils.network

import com.lanmefen.utils.analytics.NetworkObserver
import com.lanmefen.utils.logs.Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method, URL, status and time, and reports them to the one observer shared by
 * every NetworkManager.
 */
class LoggingInterceptor : Interceptor {

    companion object {
        private const val TAG = "Network"
        /**
         * Shared by all instances; setting null stops reporting.
         */
        private var observer: NetworkObserver? = null

        @JvmStatic
        fun setObserver(observer: NetworkObserver?) {
            this.observer = observer
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        observer?.onRequest(request)
        Logger.d(TAG, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        // Only an IOException is reported as a failure and then rethrown. Any other exception
        // passes through without an observer call.
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Logger.d(TAG, "<-- HTTP FAILED: $e")
            observer?.onFailure(request, e)
            throw e
        }
        // Whole milliseconds by integer division: for example, 1,500,000 ns is logged as 1ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Logger.d(TAG, "<-- ${response.code} ${request.url} (${tookMs}ms)")
        observer?.onResponse(request, response, tookMs)
        return response
    }
}
