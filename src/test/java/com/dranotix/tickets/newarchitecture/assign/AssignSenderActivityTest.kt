/*
 * Runs the sender side of the assign flow against a TicketsStub back end. AssignSenderActivity is
 * opened on an event with two tickets and driven through its view model by
 * keepFirstAndAssignSecond. Before each test the bridge is cleared, the member signs in, and the
 * tickets are written to the file named by AssignSenderActivity.TICKETS_FILE. Each test reads the
 * stub's transfer list over HTTP to see what was sent. The cases are a successful assignment, a
 * refused address that sends nothing, and cancelling a confirmed assignment.
 */
package com.dranotix.tickets.newarchitecture.assign

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.TicketsScreen
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.assign.mapToUI
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.PresenceSdkFileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AssignSenderActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val data = mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener"}]""",
        "tickets.json" to """[
            {"ticket_id": "t-1", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "1"},
            {"ticket_id": "t-2", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "2"}
        ]"""
    )
    /**
     * The same two seats as tickets.json; they are mapped to UI models for the event and stored in
     * the tickets file.
     */
    private val tickets = listOf("1", "2").map {
        EventTicket(mTicketId = "t-$it", mEventId = "ev-1", mOrderId = "ord-1", source = EventSource.HOST,
            mSectionLabel = "101", mRowLabel = "A", mSeatLabel = it)
    }
    /**
     * A mail contact, so validation takes the e-mail path.
     */
    private val sam = Contact("Sam", "Lee", "sam@example.com", Contact.Type.MAIL)

    private val signIn = SignInStub.withFan(""""assign-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}""")

    @Before
    fun signIn() {
        // No host bridge is set, so the screen runs without one.
        AssignInjector.setPSDKBridge(null)
        TicketsScreen.signInAndStore(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "assign-key")
        PresenceSdkFileUtils.storeTicketList(context, tickets, AssignSenderActivity.TICKETS_FILE)
    }

    @After
    fun signOut() {
        TicketsSDKSingleton.ticketsSdkClient = null
        signIn.close()
    }

    /** Opens the sender screen as a ticket card does, on an event with two free tickets. */
    private fun open(): AssignSenderActivity {
        val event = EventUI("ev-1", "Home Opener", tickets.map { it.mapToUI() })
        // No assignment is in progress, so the flow starts fresh.
        val intent = AssignSenderActivity.editAssign(context, event, assignInProgress = null)
        return Robolectric.buildActivity(AssignSenderActivity::class.java, intent).setup().get()
    }

    /**
     * The stub's recorded transfers for ev-1 as raw JSON; "[]" means nothing was sent.
     */
    private fun transfers(stub: TicketsStub) = URL(stub.baseUrl + "/api/member/events/ev-1/transfers.json").readText()

    private fun AssignSenderActivity.keepSeat1AndAssignSeat2(to: Contact) = keepFirstAndAssignSecond(tickets, to)

    /**
     * Fails the test if the view state has not reached step 3.
     */
    private fun AssignSenderActivity.step3() = viewModel.viewState.value.step3!!

    @Test
    fun assignsASeatToAnAttendee() = TicketsStub(data).use { stub ->
        val activity = open()
        activity.keepSeat1AndAssignSeat2(sam)
        // Confirmation arrives only after the transfer request returns.
        TicketsStub.awaitMain { activity.step3().confirmed != null }

        // Only t-2 is assigned; t-1 stays with the member.
        val assignee = activity.step3().confirmed!!.tickets.single { it.ticket.id == "t-2" }.assignee!!
        assertEquals(sam, assignee.contact)
        assertTrue(activity.step3().isCompleted)
        // The body doubles as the failure message, so a mismatch shows what was sent; the transfer
        // id held in the state must appear as pending on the back end.
        assertTrue(transfers(stub), transfers(stub).contains(""""transfer_id": "${assignee.transferId}", "status": "pending""""))
    }

    @Test
    fun theMembersOwnEmailIsRefusedAndNothingIsSent() = TicketsStub(data).use { stub ->
        val activity = open()
        // Only the address changes, so any refusal comes from the e-mail check.
        activity.keepSeat1AndAssignSeat2(sam.copy(info = "FAN@example.org"))

        // The error is held on the mail source of the contact selection; the cast fails the test
        // if another source is shown.
        val source = activity.step3().assigneeSelection!!.selectContact!!.source as AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail
        assertEquals(ContactValidator.ContactErrorType.SAME_EMAIL, source.error)
        assertEquals("[]", transfers(stub))
    }

    @Test
    fun cancellingAnAssignmentTakesTheSeatBack() = TicketsStub(data).use { stub ->
        val activity = open()
        activity.keepSeat1AndAssignSeat2(sam)
        TicketsStub.awaitMain { activity.step3().confirmed != null }
        // Confirms the cancel dialog for the assigned contact and t-2.
        activity.viewModel.onEvent(AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm(sam, tickets[1].mapToUI()))
        TicketsStub.awaitMain { activity.step3().confirmed?.transferCancelledNotification != null }

        // Cancelling clears t-2's assignee in the confirmed state.
        assertEquals(null, activity.step3().confirmed!!.tickets.single { it.ticket.id == "t-2" }.assignee)
        assertTrue(transfers(stub), transfers(stub).contains(""""status": "cancelled""""))
    }
}

/** Attends, keeps the first of [tickets], and assigns the second to [to]: the seat goes to them as a transfer. */
internal fun AssignSenderActivity.keepFirstAndAssignSecond(tickets: List<EventTicket>, to: Contact) {
    // The first ticket's UI model, used both to pick and to confirm the member's own seat.
    val own = tickets[0].mapToUI()
    // Events go to the view model in the order a member takes the steps: attending, picking and
    // confirming their own seat, then assigning the second seat to a contact entered by hand.
    listOf(
        AssignSenderEvents.OnAttending.Yes,
        AssignSenderEvents.OnOwner.SelectTicket.Click(own),
        AssignSenderEvents.OnOwner.TicketSelected.Confirm(own, emptyList()),
        AssignSenderEvents.OnAssignee.SelectTicket.Assign(tickets[1].mapToUI()),
        AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(to)
    ).forEach(viewModel::onEvent)
}
