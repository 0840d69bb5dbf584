/*
 * Targets for the ticket card's buttons: barcode, assign flow and ticket details.
 */
package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.navigation

/** Where the buttons of an assigned ticket's card lead. */
interface TicketPreviewNavigation {
    fun openBarcodeScreen()
    fun openAssignFlow()
    fun openTicketDetailsScreen()
}
