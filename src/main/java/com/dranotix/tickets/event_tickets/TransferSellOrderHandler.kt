/*
 * Each method returns an intent scoped to one order by its encoded id, which may be null. transfer
 * also takes a unique id, and order takes a URL to open.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent

/** The screens that send, sell or show one order of an event's tickets. */
interface TransferSellOrderHandler {
    fun transfer(context: Context, eventId: String, uniqueId: String, encodedOrderId: String?): Intent
    fun sell(context: Context, eventId: String, encodedOrderId: String?): Intent
    fun order(context: Context, eventId: String, encodedOrderId: String?, url: String): Intent
}
