/*
 * The failure case carries no contact; the success case carries the original recipient the tickets
 * were restored to.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/** An edited assignment that could not reach the new recipient, and whether the tickets went back to the first one. */
sealed class AssignUpdateIncomplete {
    object ReassignToOriginalRecipientFailed : AssignUpdateIncomplete()
    data class ReassignToOriginalRecipientSuccess(val contact: Contact) : AssignUpdateIncomplete()
}
