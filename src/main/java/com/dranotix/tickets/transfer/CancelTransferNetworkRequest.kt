/*
 * Issues a DELETE through the shared request base class and, when the response names a polling
 * rate in seconds, rewrites the parsed JSON body with that rate in milliseconds. The rewritten
 * body is serialized again with Gson and returned with cache headers parsed from the raw response;
 * otherwise the base class result passes through unchanged.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener

internal class CancelTransferNetworkRequest(
    url: String,
    requestBody: String,
    tmxNetworkRequestListener: TmxNetworkRequestListener,
    context: Context
) : TmxNetworkRequest(
    context,
    Method.DELETE,
    url,
    requestBody,
    true,
    true,
    true,
    TmxNetworkResponseListener(tmxNetworkRequestListener),
    TmxNetworkResponseErrorListener(tmxNetworkRequestListener)
) {

    /**
     * These values are also read by the initiate transfer request, so changing them affects both.
     */
    companion object {
        const val BASE_TO_MILLI = 1000
        const val DEFAULT_POLLING_RATE = 5000
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String>? {
        val responseFromSuperImp = super.parseNetworkResponse(response)
        val headers = response?.headers
        val result = responseFromSuperImp?.result
        // Without a parsed body or headers there is nothing to rewrite, so the base result is
        // returned as is.
        if (result == null || headers == null) {
            return responseFromSuperImp
        }

        if (headers.containsKey("x-tmx-host-transfer-polling-rate-seconds")) {
            val body = Gson().fromJson(result, TmxCancelTransferResponseBody::class.java)
            // A header value of 3 becomes 3000; a null value falls back to 5000, and non-numeric
            // text makes toLong throw.
            val pollingRate = headers["x-tmx-host-transfer-polling-rate-seconds"]?.toLong()
                ?.times(BASE_TO_MILLI) ?: DEFAULT_POLLING_RATE.toLong()

            val updatedResult = body.copy(pollingRate = pollingRate)
            val newResult = Gson().toJson(updatedResult)
            return Response.success(newResult, HttpHeaderParser.parseCacheHeaders(response))
        }
        return responseFromSuperImp
    }
}
