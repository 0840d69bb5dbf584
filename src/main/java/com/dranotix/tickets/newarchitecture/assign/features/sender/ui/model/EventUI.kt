package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import java.io.Serializable

/** The event whose tickets the assign screens work on. */
data class EventUI(
    val eventId: String?,
    val eventName: String?,
    val tickets: List<Ticket>
) : Serializable
