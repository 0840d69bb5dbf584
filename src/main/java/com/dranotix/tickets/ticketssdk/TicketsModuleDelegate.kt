package com.dranotix.tickets.ticketssdk

/** The host app's extra modules under the ticket cards; the cards leave room for them when one is set. */
interface TicketsModuleDelegate
