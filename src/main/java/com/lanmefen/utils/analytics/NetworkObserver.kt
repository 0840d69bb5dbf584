/*
 * Three hooks for each request; onResponse carries the elapsed time in milliseconds and onFailure
 * the thrown error.
 */
package com.lanmefen.utils.analytics

import okhttp3.Request
import okhttp3.Response

/**
 * Told by LoggingInterceptor about every request made through a NetworkManager and its outcome.
 */
interface NetworkObserver {
    fun onRequest(request: Request)
    fun onResponse(request: Request, response: Response, tookMs: Long)
    fun onFailure(request: Request, error: Throwable)
}
