/*
 * Lets the pending-assignments list open one assignment's details, given its event id, assignment
 * id and source.
 */
package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.navigation

import com.dranotix.tickets.eventlist.EventSource

interface PendingAssignsNavigator {
    fun toPendingAssignDetails(eventId: String, assignId: String, source: EventSource)
}
