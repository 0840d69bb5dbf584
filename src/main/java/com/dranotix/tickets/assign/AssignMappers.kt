/*
 * Maps ticket data from the event tickets answer into the assign feature's models: one card per
 * ticket, and the list of assignments the member has made to others.
 */
package com.dranotix.tickets.assign

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.newarchitecture.assign.core.di.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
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

/**
 * The tickets of the event that are assigned to others (pending or accepted), with who has them;
 * an assignment to the signed-in member is theirs, not one they made.
 */
fun List<EventTicket>.toAssignInProgress(currentUser: CurrentUser?): AssignInProgress =
    AssignInProgress(mapNotNull { ticket ->
        val assign = ticket.assign ?: return@mapNotNull null
        // Status is compared case-insensitively, so pending or Accepted also count; any other
        // status, or none, drops the ticket.
        val inProgress = assign.status.equals("PENDING", ignoreCase = true) || assign.status.equals("ACCEPTED", ignoreCase = true)
        // With no current user every in-progress assignment is kept; with one, an assignment to
        // that memberId is skipped.
        if (!inProgress || (currentUser != null && assign.assigneeMemberId == currentUser.memberId)) return@mapNotNull null
        // A missing ticket ID, contact name or email becomes an empty string, and the contact type
        // is always MAIL.
        AssignInProgress.Assignment(
            ticketId = ticket.mTicketId.orEmpty(),
            contact = Contact(assign.assigneeFirstName.orEmpty(), assign.assigneeLastName.orEmpty(), assign.assigneeEmail.orEmpty(), Contact.Type.MAIL),
            transferId = assign.transferId
        )
    })
