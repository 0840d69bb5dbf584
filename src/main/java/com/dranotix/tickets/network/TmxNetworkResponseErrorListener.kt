/*
 * Turns a failed Volley request into one onError call. The response the server sent is checked
 * before the error type, and a null listener drops the report.
 */
package com.dranotix.tickets.network

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/**
 * Hands a Volley error to a [TmxNetworkRequestListener]: the HTTP status and body when the server
 * answered, -2 for no connection, -1 for any other failure (time-out included).
 */
class TmxNetworkResponseErrorListener(private val listener: TmxNetworkRequestListener?) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Null when no HTTP answer came back, or when the error itself is null.
        val response = error?.networkResponse
        when {
            // Any status wins, e.g. a 404 with a JSON body gives onError(404, that body decoded as
            // UTF-8). A response with no data passes a null body.
            response != null -> listener?.onError(response.statusCode, response.data?.let { String(it, Charsets.UTF_8) })
            // Only reached without a response, so the second argument is Volley's message, not a
            // server body.
            error is NoConnectionError -> listener?.onError(NO_CONNECTION, error.message)
            error is TimeoutError -> listener?.onError(OTHER_FAILURE, error.message)
            else -> listener?.onError(OTHER_FAILURE, error?.message)
        }
    }

    companion object {
        /**
         * Both codes are negative so they can't be confused with a real HTTP status.
         */
        const val OTHER_FAILURE = -1
        const val NO_CONNECTION = -2
    }
}
