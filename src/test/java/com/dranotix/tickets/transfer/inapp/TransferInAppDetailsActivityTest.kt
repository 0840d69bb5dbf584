/*
 * Opens the in-app transfer details screen with an EventDetailUIModel extra, against a TicketsStub
 * serving two invites, and checks what tapping accept does. For a host invite whose order matches
 * the stub, the screen finishes with RESULT_OK. When the order does not match, the screen stays
 * open and the accept button ends up enabled.
 */
package com.dranotix.tickets.transfer.inapp

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.transfer.inapp.details.TransferInAppDetailsActivity
import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransferInAppDetailsActivityTest {

    /**
     * Both tests use the host invite inv-1. Its one-second polling rate keeps the accept test's
     * wait short.
     */
    private val invites = """[
        {"id": "inv-1", "source": "host", "event_id": "ev-1", "order_id": "ord-1", "polling_rate_seconds": 1},
        {"id": "inv-2", "source": "archtics", "event_id": "ev-2", "order_id": "ord-2"}
    ]"""

    /**
     * setup drives the activity through create, start and resume, so its views are bound before
     * the test reads them.
     */
    private fun launch(model: EventDetailUIModel): TransferInAppDetailsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransferInAppDetailsActivity::class.java)
            .putExtra(TransferInAppDetailsActivity.EXTRA_EVENT_DETAILS, model)
        return Robolectric.buildActivity(TransferInAppDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun acceptingAHostInviteShowsItThenPollsUntilAcceptedAndCloses() = TicketsStub(mapOf("invites.json" to invites)).use {
        val activity = launch(
            EventDetailUIModel(
                "inv-1", "ev-1", "ord-1", EventSource.HOST,
                senderName = "Ana", senderLastName = "Ruiz", ticketCount = 2, eventName = "Home Opener"
            )
        )
        val message = activity.findViewById<TextView>(R.id.tickets_transfer_inapp_details_message).text.toString()
        // The message is built from the sender's first and last name, the ticket count and the
        // event name in the model.
        assertEquals("Ana Ruiz sent you 2 tickets to Home Opener", message)

        activity.findViewById<TextView>(R.id.tickets_transfer_inapp_details_accept_button).performClick()
        // Accepting is asynchronous, so the test runs the main looper until the activity is
        // finishing.
        TicketsStub.awaitMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aHostInviteWithAnotherOrderIsRefusedAndTheScreenStays() = TicketsStub(mapOf("invites.json" to invites)).use {
        // ord-9 is not the order the stub holds for inv-1.
        val activity = launch(EventDetailUIModel("inv-1", "ev-1", "ord-9", EventSource.HOST))
        val button = activity.findViewById<TextView>(R.id.tickets_transfer_inapp_details_accept_button)

        button.performClick()
        // The button being enabled is the signal that the refused accept has finished.
        TicketsStub.awaitMain { button.isEnabled }

        assertTrue(button.isEnabled)
        assertTrue(!activity.isFinishing)
    }
}
