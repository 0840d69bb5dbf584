/*
 * Fetches an event by id and, when it has data, applies it to title, subtitle and toolbar.
 */
package com.dranotix.purchase.internal.ui.ticket

internal suspend fun PurchaseViewModel.applyEventDetails(eventId : String) {
    val result = fetchEventDetails(eventId)
    val eventResource = result
    val event = eventResource.data
    if (event != null) {
        setTitleAndSubtitle(event)
        setEventForToolbar(event)
    }
}
