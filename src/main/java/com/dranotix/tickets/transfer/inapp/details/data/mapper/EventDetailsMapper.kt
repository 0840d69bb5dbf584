/*
 * Maps the event details network model to the domain model field by field, with a null streaming
 * flag counting as false.
 */
package com.dranotix.tickets.transfer.inapp.details.data.mapper

import com.dranotix.tickets.transfer.inapp.details.data.remote.EventDetailsRemoteModel
import com.dranotix.tickets.transfer.inapp.details.domain.model.EventDetails

/** An invite without a ticket count is taken as one ticket. */
internal fun EventDetailsRemoteModel.mapToDomain(): EventDetails = EventDetails(
    eventId = id,
    eventName = name,
    venue = venue,
    date = date,
    imageUrl = imageUrl,
    streamingEvent = streamingEvent == true,
    invite = invite?.let {
        // Built only when the response has an invite; otherwise invite is null. The invite's id,
        // order and source pass through unchanged.
        EventDetails.Invite(
            inviteId = it.id,
            orderId = it.orderId,
            source = it.source,
            senderFirstName = it.senderFirstName,
            senderLastName = it.senderLastName,
            senderEmail = it.senderEmail,
            ticketCount = it.ticketCount ?: 1,
            note = it.note
        )
    }
)
