/*
 * Turns the tickets back end's events answer into the list the event screen shows. handleResponse
 * parses the JSON with Gson into TmxEventListResponseBody, and populateEventInfoList copies its
 * events into eventInfoList; only these two methods change that list. A missing body or a missing
 * events key leaves an empty list, never null.
 */
package com.dranotix.tickets.eventlist

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The member's events as the list shows them. */
class TmxEventListModel {

    var eventInfoList: List<EventInfo> = emptyList()
        private set

    /** Takes the events of a successful answer; an answer without events leaves an empty list. */
    fun handleResponse(response: String?) {
        // Gson gives null for a null or empty string, and populateEventInfoList turns that into an
        // empty list; JSON that does not parse throws.
        populateEventInfoList(Gson().fromJson(response, TmxEventListResponseBody::class.java))
    }

    fun populateEventInfoList(body: TmxEventListResponseBody?) {
        eventInfoList = body?.mEvents.orEmpty()
    }

    /** One event of the list, as the ticket screens are handed it. */
    data class EventInfo(
        @SerializedName("id") var mEventId: String = "",
        @SerializedName("name") var mEventName: String? = null,
        @SerializedName("venue_id") var mEventVenueId: String? = null,
        @SerializedName("source") var mSource: EventSource? = null,
        @SerializedName("is_series_child") var mIsSeriesChild: Boolean = false,
        @SerializedName("manage_tickets_url") var mManageTicketsUrl: String? = null,
        @SerializedName("health_check") var mHealthCheck: TmxEventListResponseBody.HealthCheck? = null,
        @SerializedName("date") var mEventDate: TmxEventListResponseBody.EventDate? = null,
        @SerializedName("device_binding_id") var deviceBindingId: String? = null,
        @SerializedName("live_stream_url") var mLiveStreamUrl: String? = null
    ) : Serializable
}
