/*
 * Records, for each ticket, the contact it went to and the transfer id, which may be null; every
 * part is Serializable.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

import java.io.Serializable

/** The event's tickets that are already assigned to others (sent, not yet taken back). */
data class AssignInProgress(val assignments: List<Assignment>) : Serializable {
    data class Assignment(val ticketId: String, val contact: Contact, val transferId: String?) : Serializable
}
