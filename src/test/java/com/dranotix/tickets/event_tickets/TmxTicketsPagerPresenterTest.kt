/*
 * Drives the tickets pager presenter directly and checks what it tells the view. The view is a
 * proxy that records every call by method name and arguments. Tickets come from a JSON resource;
 * open writes them and the transferable and saleable subsets to files, then passes only the file
 * names in the argument bundle. One test follows start and page changes. The others turn the
 * assign flow on through a sign-in configuration and check whether Transfer starts a new
 * assignment or edits a pending one. reset clears the shared SDK client and closes the sign-in
 * after each test, so this global state does not carry over.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TmxTicketsPagerPresenterTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val config = ConfigManager.getInstance(context)
    /**
     * Every call on the view in order, as method name to argument list; args() reads the latest
     * call of one name.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * A dynamic proxy implements the whole View interface without a hand-written fake. Every
     * method only records its call and returns null. For methods with no parameters args is null,
     * hence orEmpty.
     */
    private val view = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(TmxTicketsPagerContract.View::class.java)
    ) { _, method, args -> calls += method.name to args.orEmpty().toList(); null } as TmxTicketsPagerContract.View

    /** The event's tickets as the back end answers them: a barcode, a streaming, a posted and a third-party ticket. */
    private val tickets: List<EventTicket> = Gson().fromJson(
        javaClass.getResource("/tickets/event_tickets.json")!!.readText(),
        object : TypeToken<List<EventTicket>>() {}.type
    )
    private val event = TmxEventListModel.EventInfo(mEventId = "ev-1", mEventName = "Home Opener", mSource = EventSource.HOST)

    /**
     * Set only by assignFlowOn, so reset closes it only in tests that signed in.
     */
    private var signIn: SignInStub? = null

    @After
    fun reset() {
        TicketsSDKSingleton.ticketsSdkClient = null
        signIn?.close()
    }

    /** The tickets client of a team whose sign-in configuration turns the assign flow on. */
    private fun assignFlowOn() {
        signIn = SignInStub.withFan(""""presenter-assign": {"loginFlow": "ModernAccounts", "assignFlowEnabled": "true"}""")
        // build is a suspending call, hence runBlocking on the test thread.
        val authentication = runBlocking { TMAuthentication.Builder().apiKey("presenter-assign").build(context) }
        TicketsSDKSingleton.ticketsSdkClient = TicketsSDKClient.Builder().authenticationSDKClient(authentication).build(context)
    }

    /** Opens the pager the way the tickets screens hand it over: ticket lists as files in the arguments. */
    private fun open(transferable: List<EventTicket>, saleable: List<EventTicket>, select: EventTicket?): TmxTicketsPagerPresenter {
        // The presenter reads the lists back from files, so all three are written before the
        // bundle names them.
        PresenceSdkFileUtils.storeTicketList(context, tickets, "all.ser")
        PresenceSdkFileUtils.storeTicketList(context, transferable, "send.ser")
        PresenceSdkFileUtils.storeTicketList(context, saleable, "sell.ser")
        val args = Bundle().apply {
            putString("event_tickets", "all.ser")
            putString("transferrable_tickets", "send.ser")
            putString("resellable_tickets", "sell.ser")
            // The ticket the pager should open on; null means no preselection.
            putSerializable("ticket_to_select", select)
        }
        // The presenter is built with the same model, context and config it gets in the pager.
        return TmxTicketsPagerPresenter(view, TmxTicketsPagerModel(context, event, config), context, config, args)
    }

    /**
     * last throws if the view never received a call with that name, which fails the test.
     */
    private fun args(name: String) = calls.last { it.first == name }.second

    @Test
    fun listsTheAccountsTicketsAndTheirCardVariants() {
        // Selects the third ticket, the posted one; the first two are transferable, and none are
        // saleable.
        val presenter = open(transferable = tickets.take(2), saleable = emptyList(), select = tickets[2])
        // start runs in the process lifecycle scope, so no activity or fragment is needed.
        presenter.start(ProcessLifecycleOwner.get().lifecycleScope)

        @Suppress("UNCHECKED_CAST")
        val shown = args("populateEventList")[0] as List<EventTicket>
        assertEquals(listOf("t-barcode", "t-stream", "t-resale", "t-third"), shown.map { it.mTicketId })
        assertEquals("8001234", shown[0].barcode)
        assertEquals(true, shown[1].mStreamingEvent)
        assertEquals("80.00", shown[2].mPosting?.ticketPrice?.mAmount)
        assertEquals(EventSource.THIRD_PARTY, shown[3].source)
        // the posted ticket is first in section order (3 < 12 < 200)
        assertEquals(listOf(0), args("navigateTo"))
        assertEquals(listOf(false, true, false), args("showCannotTransferResaleLabel"))
        // Transfer is on because two transferable tickets were given.
        assertEquals(listOf(true), args("setTransferButtonState"))
        // a third-party ticket on the list keeps Sell off for a host event in the US
        assertEquals(listOf(false), args("setSellButtonState"))
        assertEquals(listOf(true), args("displayMoreOptionsButton"))

        // Page 1 is the streaming ticket; its single ticket action must have id "upgrade".
        presenter.onPageChanged(1)
        assertEquals("upgrade", (args("showTicketActions")[0] as List<*>).filterIsInstance<TmxEventTicketsResponseBody.TicketAction>().single().mId)
        // Going back to page 0, which has no actions, must make hiding them the latest call.
        presenter.onPageChanged(0)
        assertEquals("hideTicketActions", calls.last().first)
    }

    @Test
    fun transferWithAssignFlowOffersOnlyFreeTickets() {
        assignFlowOn()
        open(transferable = tickets.take(2), saleable = emptyList(), select = null).handleTransfer()

        // startAssign's first argument is the event model handed to the assign flow.
        val event = args("startAssign")[0] as EventUI
        assertEquals("ev-1", event.eventId)
        // Statuses follow the ticket order: barcode, streaming, posted, third-party; only the
        // posted ticket is marked ineligible.
        assertEquals(
            listOf(Ticket.Status.AVAILABLE, Ticket.Status.AVAILABLE, Ticket.Status.INELIGIBLE, Ticket.Status.AVAILABLE),
            event.tickets.map { it.status }
        )
    }

    @Test
    fun aPendingTransferIsEditedNotStartedAgain() {
        assignFlowOn()
        // JUnit builds a new test instance for each test, so this change to the shared list does
        // not leak. It is made before open writes the files, so the stored ticket carries the
        // pending status.
        tickets[0].mTransferStatus = "PENDING"
        open(transferable = tickets.take(2), saleable = emptyList(), select = null).handleTransfer()

        // With a pending transfer, editing is the last thing asked of the view, and the pending
        // ticket shows as ineligible.
        assertEquals("editAssign", calls.last().first)
        assertEquals(Ticket.Status.INELIGIBLE, (args("editAssign")[0] as EventUI).tickets[0].status)
    }
}
