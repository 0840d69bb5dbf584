/*
 * Hosts the recipient side of assign in Compose. onCreate fills AssignInjector before setContent,
 * then hands the layout to AssignActivityContent. A jump straight to one assignment's details is
 * carried by the extras detailsIntent writes, and navigateToAssignDetailsIfExtrasPresent reads
 * them. The detailsShown flag is saved across recreation and keeps that jump from repeating.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.navigation.NavController
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.details.ui.assignDetailsRoute

/**
 * The member's pending assignments (tickets assigned to them), and one assignment's details when
 * the intent names it ([detailsIntent]).
 */
class AssignActivity : ComponentActivity() {

    /**
     * Restored in onCreate from the saved state. Without it, a rotated activity would push the
     * details route again over the one already on the back stack.
     */
    private var detailsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailsShown = savedInstanceState?.getBoolean(STATE_DETAILS_SHOWN) ?: false
        // Must run before setContent, because AssignInjector's view model getters throw until
        // their init call has run.
        AssignInjector.initPendingAssigns(this)
        // Details are set up here only when a bridge exists.
        // navigateToAssignDetailsIfExtrasPresent sets them up again regardless.
        AssignInjector.getPSDKBridge()?.let { AssignInjector.initAssignDetails(activity = this, psdkBridge = it) }
        setContent {
            MaterialTheme {
                AssignActivityContent(activity = this)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_DETAILS_SHOWN, detailsShown)
    }

    /** Opens the details the intent names, once per screen. */
    fun navigateToAssignDetailsIfExtrasPresent(intent: Intent, navController: NavController) {
        // Both ids are required; if either extra is missing, nothing is opened and the list stays.
        if (detailsShown) return
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID) ?: return
        val assignId = intent.getStringExtra(EXTRA_ASSIGN_ID) ?: return
        // An intent without a source opens the details for the HOST source.
        val source = (intent.getSerializableExtra(EXTRA_SOURCE) as EventSource?) ?: EventSource.HOST
        // Set before navigating, so a repeat call (e.g. from recomposition) stops at the first
        // check.
        detailsShown = true
        // Rebuilds the details view model. A null bridge leaves the one already stored in the
        // injector.
        AssignInjector.initAssignDetails(this, AssignInjector.getPSDKBridge())
        navController.navigate(assignDetailsRoute(eventId, assignId, source))
    }

    companion object {
        private const val EXTRA_EVENT_ID = "assign_event_id"
        private const val EXTRA_ASSIGN_ID = "assign_id"
        private const val EXTRA_SOURCE = "assign_source"
        private const val STATE_DETAILS_SHOWN = "details_shown"

        /**
         * The source enum travels as a serializable extra and is cast back to EventSource on the
         * receiving side.
         */
        fun detailsIntent(context: Context, eventId: String, assignId: String, source: EventSource): Intent =
            Intent(context, AssignActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_ASSIGN_ID, assignId)
                .putExtra(EXTRA_SOURCE, source)
    }
}
