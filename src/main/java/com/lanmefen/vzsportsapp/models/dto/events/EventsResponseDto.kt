/*
 * Turns an events page payload into EventResponseDataModel, optionally dropping past events.
 */
package com.lanmefen.vzsportsapp.models.dto.events

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.event.EventResponseDataModel
import java.util.Date

data class EventsResponseDto(
    @SerializedName("eventList") val eventList: List<EventDto>? = null,
    @SerializedName("lastPage") val lastPage: Boolean? = null,
    @SerializedName("totalElements") val totalElements: Int? = null
) {
    /** With filterPast, events that started before now are dropped; the rest are sorted by start. */
    fun toEventResponseDataModel(filterPast: Boolean): EventResponseDataModel {
        // Read once. Events without a start are dated later, when they are mapped, so filterPast
        // keeps them.
        val now = Date()
        val events = eventList.orEmpty().map { it.toEventDataModel() }
            .filter { !filterPast || !it.startDate.before(now) }
            .sortedBy { it.startDate }
        // A missing lastPage counts as the last page. A missing total falls back to the count left
        // after filtering: 5 listed, 2 past, filterPast on and no totalElements gives 3.
        return EventResponseDataModel(
            events = events,
            isLastPage = lastPage != false,
            totalItems = totalElements ?: events.size
        )
    }
}
