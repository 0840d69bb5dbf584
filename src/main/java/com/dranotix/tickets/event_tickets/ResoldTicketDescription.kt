package com.dranotix.tickets.event_tickets

/** Which text a sold ticket explains its payout with: by market. */
enum class ResoldTicketDescription { BUSINESS_DAYS, EMAIL, PAYOUT_TIMING }
