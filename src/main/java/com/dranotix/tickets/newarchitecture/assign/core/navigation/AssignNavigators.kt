/*
 * Implements the two pending-assignment navigators. Moving from the list to the details stays
 * inside the Compose nav graph. From the details, back pops the graph, accept opens
 * TransferInAppDetailsActivity, and view-event goes through a callback the caller supplies.
 */
package com.dranotix.tickets.newarchitecture.assign.core.navigation

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavController
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.navigation.AssignDetailsNavigator
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui.assignDetailsRoute
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.navigation.PendingAssignsNavigator
import com.dranotix.tickets.transfer.inapp.details.TransferInAppDetailsActivity
import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel

class PendingAssignsNavigatorImpl(private val navController: NavController) : PendingAssignsNavigator {
    override fun toPendingAssignDetails(eventId: String, assignId: String, source: EventSource) {
        // The route carries the source's enum name, which the details destination turns back into
        // an EventSource.
        navController.navigate(assignDetailsRoute(eventId, assignId, source))
    }
}

class AssignDetailsNavigatorImpl(
    private val activity: Activity,
    private val navController: NavController,
    private val navigateToTicketOnArtist: (String) -> Unit
) : AssignDetailsNavigator {
    /** Back to the list, or out of the screen when the details were opened directly. */
    override fun back() {
        // popBackStack returns false when no entry is below the current one, so the whole activity
        // closes instead.
        if (!navController.popBackStack()) activity.finish()
    }

    override fun toAccept(details: EventDetailUIModel) {
        // The details model travels as an intent extra, so it must be Serializable or Parcelable.
        activity.startActivity(
            Intent(activity, TransferInAppDetailsActivity::class.java)
                .putExtra(TransferInAppDetailsActivity.EXTRA_EVENT_DETAILS, details)
        )
    }

    /**
     * Delegates entirely to the supplied callback; this class doesn't know what that screen is.
     */
    override fun toEventTickets(eventId: String) = navigateToTicketOnArtist(eventId)
}
