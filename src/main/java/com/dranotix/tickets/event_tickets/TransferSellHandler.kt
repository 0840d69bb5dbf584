/*
 * Each method returns the intent for sending or selling the given event's tickets.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent

/** Opens the screens that send or sell an event's tickets. */
interface TransferSellHandler {
    fun transfer(eventId: String): Intent
    fun sell(eventId: String): Intent
}
