/*
 * Fetches event details from the remote source, passing the event id, optional invite id and
 * source through unchanged, then maps the remote model to the domain model.
 */
package com.dranotix.tickets.transfer.inapp.details.data.repository

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.transfer.inapp.details.data.mapper.mapToDomain
import com.dranotix.tickets.transfer.inapp.details.data.remote.EventDetailsRemote
import com.dranotix.tickets.transfer.inapp.details.domain.model.EventDetails
import com.dranotix.tickets.transfer.inapp.details.domain.repository.EventDetailsRepository

internal class EventDetailsRepositoryImpl(
    private val remote: EventDetailsRemote
) : EventDetailsRepository {
    /**
     * The 300 ms delay is cancellable, so cancelling the caller during it skips the fetch.
     */
    override suspend fun getEventDetails(eventId: String, inviteId: String?, source: EventSource): EventDetails {
        // Short pause before fetching the event details
        kotlinx.coroutines.delay(300)
        return remote.fetchEventDetails(eventId = eventId, inviteId = inviteId, source = source).mapToDomain()
    }
}
