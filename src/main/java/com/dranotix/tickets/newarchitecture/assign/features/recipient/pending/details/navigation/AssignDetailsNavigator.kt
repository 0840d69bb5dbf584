/*
 * Navigation actions the pending-assignment details screen asks of its host: leave, accept, or
 * view the event's tickets.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.navigation

import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel

interface AssignDetailsNavigator {
    fun back()
    /** To the accept screen of the assignment (the in-app transfer details). */
    fun toAccept(details: EventDetailUIModel)
    fun toEventTickets(eventId: String)
}
