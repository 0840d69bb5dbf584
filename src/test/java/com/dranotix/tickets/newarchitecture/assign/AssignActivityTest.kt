/*
 * Runs the assign activity for tickets others assigned to the member, against a TicketsStub back
 * end with two events and two invites. One invite is pending for ev-1, and the other is already
 * accepted for ev-2. Before each test the sign-in is stored, and a PSDKBridge gives AssignInjector
 * a current user and records which events the screens ask to open. The tests do not wait for
 * Compose to send events: they send what the screens would send straight to the injector's shared
 * view models and then wait on their view state. The choreographer is paused for each test and
 * resumed afterwards, and the SDK client and sign-in are cleared.
 */
package com.dranotix.tickets.newarchitecture.assign

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.TicketsScreen
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.assign.app.AssignActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.core.di.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.core.di.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.presentation.PendingAssignEvents
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The tickets others assigned to the member: the pending list, and one assignment opened by its ids. */
@RunWith(RobolectricTestRunner::class)
class AssignActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * inv-1 has no status and two tickets; inv-2 is accepted, so only inv-1 should be listed as
     * pending.
     */
    private val data = mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "venue": "North Park", "city": "Springfield",
            "date": {"datetime": "2026-05-01 19:00"}}, {"id": "ev-2", "name": "Derby"}]""",
        "invites.json" to """[
            {"id": "inv-1", "event_id": "ev-1", "order_id": "ord-1", "source": "host", "ticket_count": 2,
             "sender_first_name": "Ana", "sender_last_name": "Ruiz"},
            {"id": "inv-2", "event_id": "ev-2", "order_id": "ord-2", "source": "host", "status": "accepted"}
        ]"""
    )
    private val opened = mutableListOf<String>()

    private val signIn = SignInStub.withFan(""""pending-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}""")

    @Before
    fun signIn() {
        // frames run only as the clock advances: the screens' endless loading animation would keep idle() from ending
        ShadowChoreographer.setPaused(true)
        TicketsScreen.signInAndStore(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "pending-key")
        AssignInjector.setPSDKBridge(object : PSDKBridge {
            override fun getCurrentUser() = CurrentUser("H-1", "fan@example.org", "Fan", "Member")
            override fun openTicketsScreenByEvent(eventId: String) { opened += eventId }
        })
    }

    @After
    fun signOut() {
        TicketsSDKSingleton.ticketsSdkClient = null
        signIn.close()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun listsTheAssignmentsStillToAccept() = TicketsStub(data).use {
        // setup takes the activity through create, start and resume.
        Robolectric.buildActivity(AssignActivity::class.java).setup()
        // what the list screen sends when it is first composed (Compose frames don't run once another test used Compose)
        AssignInjector.pendingAssignsListViewModel.onEvent(PendingAssignEvents.GetPendingAssigns)
        // The load is asynchronous; assigns stays null until it answers.
        TicketsStub.awaitMain { AssignInjector.pendingAssignsListViewModel.viewState.value.assigns != null }

        // single() fails the test unless exactly one assignment is listed, so the accepted invite
        // must be left out.
        val assign = AssignInjector.pendingAssignsListViewModel.viewState.value.assigns!!.single()
        // Event title, time, venue and city come from ev-1 and the count from inv-1; the count is
        // turned into a string so everything fits one list.
        assertEquals(listOf("inv-1", "Home Opener", "2026-05-01 19:00", "North Park", "Springfield", "2"),
            listOf(assign.assignId, assign.eventTitle, assign.time, assign.venueName, assign.city, assign.ticketCount.toString()))
    }

    @Test
    fun opensOneAssignmentWithItsSender() = TicketsStub(data).use {
        // The details intent carries the event id, the invite id and the source.
        val activity = Robolectric.buildActivity(AssignActivity::class.java, AssignActivity.detailsIntent(context, "ev-1", "inv-1", EventSource.HOST)).setup().get()
        // the first frame attaches and composes the screen, which opens the details with a view model of their own
        TicketsStub.awaitMain { activity.window.decorView.isAttachedToWindow }
        // what the details screen asks when it is shown
        AssignInjector.assignDetailsViewModel.load("ev-1", "inv-1", EventSource.HOST)
        // Waits until the details view model has loaded the invite.
        TicketsStub.awaitMain { AssignInjector.assignDetailsViewModel.viewState.value.details != null }

        val details = AssignInjector.assignDetailsViewModel.viewState.value.details!!
        // The sender's names and the order id come from inv-1.
        assertEquals(listOf("Ana", "Ruiz", "ord-1"), listOf(details.senderName, details.senderLastName, details.orderId))
        assertEquals(2, details.ticketCount)
    }
}
