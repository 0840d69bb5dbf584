/*
 * Maps one event of the events payload to EventDataModel. Missing text becomes empty, links and
 * the venue name stay nullable, and both dates are parsed with the same pattern. The end falls
 * back to the start string, not to the parsed start, so an end that fails to parse becomes now
 * rather than the start.
 */
package com.lanmefen.vzsportsapp.models.dto.events

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import java.util.Date

/**
 * Every field is nullable, so a payload that leaves any key out still parses; defaults are applied
 * only in toEventDataModel.
 */
data class EventDto(
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("eventName") val eventName: String? = null,
    @SerializedName("eventDescription") val eventDescription: String? = null,
    @SerializedName("eventImageUrl") val eventImageUrl: String? = null,
    @SerializedName("eventUrl") val eventUrl: String? = null,
    @SerializedName("ticketUrl") val ticketUrl: String? = null,
    @SerializedName("parkingUrl") val parkingUrl: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("venue") val venue: VenueDto? = null
) {
    /** Dates come as UTC "yyyy-MM-dd HH:mm:ss"; an event without a start is dated now, one without an end ends at its start. */
    fun toEventDataModel(): EventDataModel = EventDataModel(
        id = eventId.orEmpty(),
        name = eventName.orEmpty(),
        description = eventDescription.orEmpty(),
        imageUrl = eventImageUrl,
        webUrl = eventUrl,
        ticketsUrl = ticketUrl,
        parkingUrl = parkingUrl,
        venueName = venue?.venueName,
        startDate = startDate?.toDate("yyyy-MM-dd HH:mm:ss") ?: Date(),
        endDate = (endDate ?: startDate)?.toDate("yyyy-MM-dd HH:mm:ss") ?: Date()
    )
}
