package com.dranotix.tickets.assign

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

/**
 * A ticket card's ticket as the assign screens show it. A ticket already in a transfer or posted
 * for resale can't be assigned again.
 */
fun EventTicket.mapToUI(): Ticket = Ticket(
    id = mTicketId.orEmpty(),
    title = listOfNotNull(mSectionLabel, mRowLabel, mSeatLabel).joinToString(" · "),
    status = if (mTransferStatus.isNullOrEmpty() && mPostingStatus.isNullOrEmpty()) Ticket.Status.AVAILABLE
    else Ticket.Status.INELIGIBLE
)
