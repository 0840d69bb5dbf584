/*
 * Turns the back end's assignment record into the ticket card's data: a fixed status, a joined
 * display name and whether the signed-in member is the assignee.
 */
package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data

import com.dranotix.tickets.newarchitecture.assign.core.di.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket

/** One ticket's assignment as the ticket card shows it. */
data class AssignEntity(
    val ticketId: String,
    val eventId: String,
    val status: Status,
    val assigneeName: String?,
    val assigneeEmail: String?,
    val transferId: String?,
    /** The signed-in member is the attendee (an assignment made to them), not the sender. */
    val isAssignedToCurrentUser: Boolean
) {
    enum class Status { PENDING, ACCEPTED, UNKNOWN }
}

/**
 * Blank name parts are dropped before joining, so "Ann" and " " give "Ann", and two missing parts
 * give null rather than "". A null assignee member id never counts as the current user.
 */
fun AssignSecureTicket.mapToData(ticketId: String, eventId: String, currentUser: CurrentUser): AssignEntity =
    AssignEntity(
        ticketId = ticketId,
        eventId = eventId,
        status = when {
            // Matching ignores case, so "pending" gives PENDING. A null or any other status falls
            // through to UNKNOWN.
            status.equals("PENDING", ignoreCase = true) -> AssignEntity.Status.PENDING
            status.equals("ACCEPTED", ignoreCase = true) -> AssignEntity.Status.ACCEPTED
            else -> AssignEntity.Status.UNKNOWN
        },
        assigneeName = listOfNotNull(assigneeFirstName, assigneeLastName).filter { it.isNotBlank() }
            .joinToString(" ").ifEmpty { null },
        assigneeEmail = assigneeEmail,
        transferId = transferId,
        isAssignedToCurrentUser = assigneeMemberId != null && assigneeMemberId == currentUser.memberId
    )
