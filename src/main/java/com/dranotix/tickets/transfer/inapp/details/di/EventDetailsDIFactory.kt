/*
 * Creates the invite details screen's UI actions and screen controller on first use. The
 * controller is wired to the activity's lifecycle scope, the shared request queue and a callback
 * that closes the screen on acceptance.
 */
package com.dranotix.tickets.transfer.inapp.details.di

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.acceptticket.remote.AcceptTicketApiImpl
import com.dranotix.tickets.transfer.inapp.details.TransferInAppDetailsActivity
import com.dranotix.tickets.transfer.inapp.details.ui.controller.TransferInAppScreenController
import com.dranotix.tickets.transfer.inapp.details.ui.interactions.EventDetailsUIActions
import com.dranotix.tickets.transfer.inapp.details.ui.interactions.EventDetailsUIActionsImpl
import com.dranotix.tickets.transfer.inapp.polling.remote.TransferPollingApi

/** Builds the invite details screen's parts. */
internal class EventDetailsDIFactory(
    private val activity: TransferInAppDetailsActivity,
    private val requestQueue: TmxNetworkRequestQueue
) {
    /**
     * Lazy and shared, so the controller and any other caller get the same instance.
     */
    val uiActions: EventDetailsUIActions by lazy {
        EventDetailsUIActionsImpl(activity, ConfigManager.getInstance(activity))
    }

    val screenController: TransferInAppScreenController by lazy {
        // Its coroutines run in the activity's lifecycleScope and are cancelled when the activity
        // is destroyed. On an accepted transfer it sets RESULT_OK and finishes the activity.
        TransferInAppScreenController(
            scope = activity.lifecycleScope,
            acceptTicketApi = AcceptTicketApiImpl(activity, requestQueue),
            pollingApi = TransferPollingApi(activity, requestQueue),
            uiActions = uiActions,
            onAccepted = {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            },
            errorMessage = activity.getString(R.string.tickets_transfer_in_app_accept_error)
        )
    }
}
