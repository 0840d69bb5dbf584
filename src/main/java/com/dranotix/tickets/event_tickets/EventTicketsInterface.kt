/*
 * Its one method ties tickets code to nothing else of the host.
 */
package com.dranotix.tickets.event_tickets

/** The tickets screen's host: it knows the soft keyboard's height in pixels. */
interface EventTicketsInterface {
    fun calcSoftKeyboardSize(): Int
}
