package com.dranotix.tickets.event_tickets

/** An order as the picker lists it: its number, and per "section_row_isGA" the seats joined. */
data class DisplayableOrder(
    val orderId: String,
    val sectionRows: List<Pair<String, String>>
)
