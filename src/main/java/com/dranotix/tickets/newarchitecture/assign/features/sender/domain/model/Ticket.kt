/*
 * A Serializable data class, so two tickets are equal only when their id, title and status all
 * match.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

import java.io.Serializable

/** A ticket as the assign screens offer it: available to assign, or shown but not selectable. */
data class Ticket(
    val id: String,
    val title: String,
    val status: Status
) : Serializable {
    enum class Status { AVAILABLE, INELIGIBLE }
}
