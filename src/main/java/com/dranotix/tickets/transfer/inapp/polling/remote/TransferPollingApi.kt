/*
 * Does one poll of a pending transfer as a GET on the shared queue to the key's polling URL. The
 * callback is bridged to a suspend call that returns the parsed status or throws the request's
 * error.
 */
package com.dranotix.tickets.transfer.inapp.polling.remote

import android.content.Context
import com.google.gson.Gson
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.polling.TransferPollingNetworkRequest
import com.dranotix.tickets.transfer.inapp.polling.response.TransferPollingResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** Reads the state of a transfer that the back end is still completing, by its polling key. */
internal class TransferPollingApi(private val context: Context, private val requestQueue: TmxNetworkRequestQueue) {

    suspend fun poll(pollingKey: String): TransferPollingResponse = suspendCoroutine { continuation ->
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
            "/member/transfers/polling/$pollingKey.json"
        // A body that Gson reads as null, such as an empty one, becomes a TransferPollingResponse
        // with a null status, which isPending treats as still pending.
        val request = TransferPollingNetworkRequest<TransferPollingResponse>(
            context,
            url,
            { body -> continuation.resume(Gson().fromJson(body, TransferPollingResponse::class.java) ?: TransferPollingResponse()) },
            { error -> continuation.resumeWithException(error) }
        )
        requestQueue.addNewRequest(request)
    }
}
