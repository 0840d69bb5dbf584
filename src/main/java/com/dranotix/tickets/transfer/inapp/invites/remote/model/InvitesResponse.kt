/*
 * Maps the back end's JSON array of in-app transfer invites onto InvitesResponse objects, with
 * each property tied to its JSON key, and the String extension below turns a whole response body
 * into a list of them.
 */
package com.dranotix.tickets.transfer.inapp.invites.remote.model

import com.dranotix.tickets.eventlist.EventSource
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/** An in-app transfer invite to the member, as the tickets back end gives it. */
internal data class InvitesResponse(
    @SerializedName("id") val id: String,
    @SerializedName("event_id") val eventId: String,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("source") val source: EventSource? = null,
    @SerializedName("sender_first_name") val senderFirstName: String? = null,
    @SerializedName("sender_last_name") val senderLastName: String? = null,
    @SerializedName("sender_email") val senderEmail: String? = null,
    @SerializedName("ticket_count") val ticketCount: Int? = null,
    @SerializedName("note") val note: String? = null
)

internal fun String.invitesResponsefromJson(): List<InvitesResponse> {
    /**
     * An anonymous TypeToken subclass keeps the generic List<InvitesResponse> type at run time,
     * which a plain class literal would lose to erasure.
     */
    val listType = object : TypeToken<List<InvitesResponse>>() {}.type
    return Gson().fromJson<List<InvitesResponse>>(this, listType)
}
