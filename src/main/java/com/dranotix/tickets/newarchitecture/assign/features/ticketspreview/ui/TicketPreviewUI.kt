/*
 * Builds the card for an assigned ticket from AssignEntity. Its text, badge and buttons depend on
 * the member's role in the assignment.
 */
package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui

import com.dranotix.tickets.newarchitecture.assign.core.di.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.navigation.TicketPreviewNavigation

/** An assigned ticket's card: its lines, its badge and the buttons it offers (null: not offered). */
data class TicketPreviewUI(
    val title: String,
    val subtitle: String?,
    val orderCode: String?,
    val status: STATUS,
    val ticketDetailsButtonCallback: (() -> Unit)?,
    val viewTicketButtonCallback: (() -> Unit)?,
    val manageTicketButtonCallback: (() -> Unit)?
) {
    enum class STATUS { PENDING, ACCEPTED, NONE }
}

/**
 * The attendee sees the barcode once the assignment is theirs; the sender manages (edits or
 * cancels) an assignment and sees the barcode only of a ticket not handed on.
 */
fun AssignEntity.mapToUI(orderId: String?, currentUser: CurrentUser?, navigation: TicketPreviewNavigation): TicketPreviewUI {
    // The member counts as the attendee only when the entity says so and a current user is known.
    // For anyone else, a PENDING or ACCEPTED status means the ticket was handed on.
    val isAttendee = isAssignedToCurrentUser && currentUser != null
    val handedOn = !isAttendee && status != AssignEntity.Status.UNKNOWN
    // With name "Ann Lee", the email becomes the subtitle. With only an email, the email is the
    // title and the subtitle is null. "cop-order-123" gives "123", and an id that is only the
    // prefix gives null.
    return TicketPreviewUI(
        title = assigneeName ?: assigneeEmail ?: "",
        subtitle = if (assigneeName != null) assigneeEmail else null,
        orderCode = orderId?.removePrefix("cop-order-")?.takeIf { it.isNotEmpty() },
        status = when (status) {
            AssignEntity.Status.PENDING -> TicketPreviewUI.STATUS.PENDING
            AssignEntity.Status.ACCEPTED -> TicketPreviewUI.STATUS.ACCEPTED
            AssignEntity.Status.UNKNOWN -> TicketPreviewUI.STATUS.NONE
        },
        ticketDetailsButtonCallback = navigation::openTicketDetailsScreen,
        viewTicketButtonCallback = if (handedOn || (isAttendee && status == AssignEntity.Status.PENDING)) null else navigation::openBarcodeScreen,
        manageTicketButtonCallback = if (isAttendee) null else navigation::openAssignFlow
    )
}
