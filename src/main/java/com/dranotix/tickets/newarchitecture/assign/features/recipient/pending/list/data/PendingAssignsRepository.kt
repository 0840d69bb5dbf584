/*
 * Fetches the member's pending ticket assignments from the tickets back end and parses them with
 * Gson. The Volley callback API is bridged into a suspend function. The success listener resumes
 * the coroutine with the invite list, and the error listener resumes it with an exception.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.data

import android.content.Context
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.android.volley.Request
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkResponseErrorListener
import com.dranotix.tickets.network.TmxNetworkResponseListener
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** A ticket assignment sent to the member and not accepted yet, with its event. */
data class PendingAssign(
    @SerializedName("id") val assignId: String,
    @SerializedName("event_id") val eventId: String,
    @SerializedName("source") val source: EventSource? = null,
    @SerializedName("ticket_count") val ticketCount: Int? = null,
    @SerializedName("event") val event: Event? = null
) {
    /**
     * All fields are optional, and JSON keys the body lacks are left null by Gson.
     */
    data class Event(
        @SerializedName("name") val name: String? = null,
        @SerializedName("venue") val venue: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("date") val date: TmxEventListResponseBody.EventDate? = null,
        @SerializedName("image_url") val imageUrl: String? = null
    )
}

interface PendingAssignsRepository {
    suspend fun getPendingAssigns(): List<PendingAssign>
}

/** The member's pending assignments (in-app transfer invites) from the tickets back end. */
class PendingAssignsRepositoryImpl(private val context: Context) : PendingAssignsRepository {
    /**
     * Matches the body's top-level invites key. If the key is absent, invites is null and the
     * caller gets an empty list.
     */
    private class Response(@SerializedName("invites") val invites: List<PendingAssign>? = null)

    /**
     * suspendCoroutine isn't cancellable. Cancelling the caller leaves the Volley request running,
     * and the call resumes only when a listener fires.
     */
    override suspend fun getPendingAssigns(): List<PendingAssign> = suspendCoroutine { continuation ->
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/member/invites.json"
        val listener = object : TmxNetworkRequestListener {
            override fun onResponse(response: String?) {
                // Any parse failure, including a null or malformed body, resumes with that
                // exception instead of being thrown inside the Volley callback.
                runCatching { Gson().fromJson(response, Response::class.java).invites.orEmpty() }
                    .fold(continuation::resume, continuation::resumeWithException)
            }

            override fun onError(statusCode: Int, error: String?) {
                // The status is -1 or -2 when no HTTP answer arrived. For example, a 401 gives
                // "pending assigns failed (401): " followed by the body.
                continuation.resumeWithException(IllegalStateException("pending assigns failed ($statusCode): $error"))
            }
        }
        val request = TmxNetworkRequest(
            context, Request.Method.GET, url, null, false, true, false,
            TmxNetworkResponseListener(listener), TmxNetworkResponseErrorListener(listener)
        ).apply {
            enableHostRequest(true)
            enableArchticsRequest(true)
        }
        /**
         * Volley delivers either the success or the error callback for a request, so the
         * continuation is resumed once.
         */
        TmxNetworkRequestQueue.getInstance(context).addNewRequest(request)
    }
}
