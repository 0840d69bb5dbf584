/*
 * Screen-side actions the invite flow calls: show an invite, show or clear loading, and show an
 * error text.
 */
package com.dranotix.tickets.transfer.inapp.details.ui.interactions

import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel

/** What the invite details screen shows. */
interface EventDetailsUIActions {
    fun showDetails(event: EventDetailUIModel)
    fun showLoading()
    fun showNormalState()
    fun showError(errorMsg: String)
}
