/*
 * Fetches one event, with an optional invite, as a GET on the shared request queue and turns the
 * callback into a suspend result. The Gson model keeps every field except id nullable.
 * EventDetailsRemoteImpl builds the URL, queues a TransferInAppNetworkRequest, and resumes the
 * coroutine with the parsed model or the error.
 */
package com.dranotix.tickets.transfer.inapp.details.data.remote

import android.content.Context
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.common.TransferInAppNetworkRequest
import com.dranotix.tickets.transfer.inapp.details.remote.eventDetailsFromJson
import com.dranotix.tickets.transfer.inapp.invites.remote.model.InvitesResponse
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** An event as the invite details need it, with the invite the member was sent for it (if one was asked for). */
internal data class EventDetailsRemoteModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("venue") val venue: String? = null,
    @SerializedName("date") val date: TmxEventListResponseBody.EventDate? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("streaming_event") val streamingEvent: Boolean? = null,
    @SerializedName("invite") val invite: InvitesResponse? = null
)

internal interface EventDetailsRemote {
    suspend fun fetchEventDetails(eventId: String, inviteId: String?, source: EventSource): EventDetailsRemoteModel
}

/** Fetches an event's details, with one invite of it, from the tickets back end. */
internal class EventDetailsRemoteImpl(
    private val context: Context,
    private val requestQueue: TmxNetworkRequestQueue
) : EventDetailsRemote {

    /**
     * suspendCoroutine resumes exactly once: with the parsed model, with the exception the parse
     * threw, or with the request error. It is not cancellable, so the caller stays suspended until
     * the queue calls back.
     */
    override suspend fun fetchEventDetails(eventId: String, inviteId: String?, source: EventSource): EventDetailsRemoteModel =
        suspendCoroutine { continuation ->
            val query = listOfNotNull(inviteId?.let { "invite_id=$it" }, "source=${source.name.lowercase()}").joinToString("&")
            // With inviteId "7" the query is "invite_id=7&source=" followed by the source's name
            // in lower case. With no inviteId, only the source part is sent.
            val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/member/events/$eventId.json?$query"
            requestQueue.addNewRequest(
                TransferInAppNetworkRequest(
                    context, url,
                    { body -> runCatching { body.eventDetailsFromJson() }.fold(continuation::resume, continuation::resumeWithException) },
                    { error -> continuation.resumeWithException(error) }
                )
            )
        }
}
