/*
 * A closed set of two states: either the other app's name and link to send the member to, or not
 * suppressed.
 */
package com.dranotix.tickets.event_tickets

/** Whether a venue's tickets are shown in the promoter's own app instead of here. */
sealed class TmxSuppressedVenueStatus {
    data class TmxSuppressedVenue(val appName: String, val appUrl: String) : TmxSuppressedVenueStatus()
    object TmxNotSuppressedVenueStatus : TmxSuppressedVenueStatus()
}
