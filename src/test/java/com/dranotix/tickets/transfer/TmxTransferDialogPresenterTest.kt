/*
 * Drives the transfer presenter's Send step against a TicketsStub that serves the given events and
 * tickets. The fake view and the listener append short labels to one ordered list, events. Each
 * test waits until that list or the stub's transfers endpoint changes, then compares the result.
 * Before each test the member is signed in; afterwards the shared tickets client is cleared and
 * the sign-in stub closed.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.TicketsScreen
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TmxTransferDialogPresenterTest {

    /**
     * The model takes the application context, not an activity.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each file name maps to the JSON body the stub serves. Both tickets are in event ev-1,
     * section 101, row A, and differ only by seat.
     */
    private val data = mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener"}]""",
        "tickets.json" to """[
            {"ticket_id": "t-1", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "1"},
            {"ticket_id": "t-2", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "2"}
        ]"""
    )
    /**
     * These are the in-memory tickets the presenter works on. Their ids match the stub's
     * tickets.json, and all are HOST tickets in order ord-1.
     */
    private val tickets = listOf("t-1", "t-2").map {
        EventTicket(mTicketId = it, mEventId = "ev-1", mOrderId = "ord-1", source = EventSource.HOST)
    }
    /**
     * This list records the callbacks in order. JUnit creates a new instance for each test method,
     * so each test starts with it empty.
     */
    private val events = mutableListOf<String>()

    /**
     * Only the callbacks the tests assert on write to events. The navigation and progress
     * callbacks do nothing.
     */
    private val fakeView = object : TmxTransferDialogContract.View {
        override fun showSeatSelectionFragment(eventTickets: List<EventTicket>?) {}
        override fun showSeatSelectionFragmentWithPreselectedSeats(eventTickets: List<EventTicket>?, selectedTickets: List<EventTicket>?, selectedGroupKey: String?) {}
        override fun showSendToFragment() {}
        override fun showSendTicketsFragment(firstName: String?, lastName: String?, email: String?, phone: String?, selectedTickets: List<EventTicket>?) {}
        override fun showProgress(progress: Boolean) {}
        override fun showErrorMessageToRetry() { events += "retry" }
        override fun showOfflineError() { events += "offline" }
        override fun showNeedDifferentRecipientDialog() { events += "same recipient" }
        override fun showInvalidNumberError() { events += "invalid number" }
        override fun showNumberParseError() { events += "parse error" }
        // The error object is turned into text inside the label, so the assertion text depends on
        // TmxTransferError's toString.
        override fun showError(error: TmxTransferError?) { events += "error $error" }
        override fun dismissWithStateLoss() { events += "dismissed" }
    }

    /**
     * The listener records only that a transfer started. The tests check that "started" is absent
     * when the presenter refuses to send.
     */
    private val listener = object : TmxInitiateTransferListener {
        override fun onTransferInitiateStarted(postBody: InitiateTransferPostBody) { events += "started" }
        override fun onTransferInitiateResponse(transferredTickets: List<EventTicket>?, response: TmxInitiateTransferResponseBody?) {}
        override fun onTransferInitiateError(error: TmxTransferError) {}
        override fun onTransferDismissed() {}
    }

    private val signIn = SignInStub.withFan(""""transfer-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}""")

    @Before
    fun signIn() = TicketsScreen.signInAndStore(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "transfer-key")

    @After
    fun signOut() {
        TicketsSDKSingleton.ticketsSdkClient = null
        signIn.close()
    }

    private fun presenter(): TmxTransferDialogPresenter {
        val model = TmxTransferDialogModel(
            context, Patterns.EMAIL_ADDRESS, TmxNetworkRequestQueue.getInstance(context), tickets,
            TmxTransferDetailsRepoImpl(context), UserInfoManager.getInstance(context)
        )
        return TmxTransferDialogPresenter(model).apply {
            setView(fakeView)
            setSelectedTickets(tickets.toMutableList())
            // The first name has spaces around it, as a user might type it.
            setContactName(" Sam ", "Lee")
        }
    }

    /** Taps Send on the recipient page (form checks passed, online) and runs the main looper until [done]. */
    private fun send(presenter: TmxTransferDialogPresenter, done: () -> Boolean) {
        // The process lifecycle scope runs the suspend call on the main thread. That thread only
        // advances while awaitMain runs the looper.
        ProcessLifecycleOwner.get().lifecycleScope.launch { presenter.onTransferClicked(true, true, listener) }
        TicketsStub.awaitMain(done)
    }

    /**
     * This reads the stub's transfer list for ev-1 over HTTP. The text "[]" means nothing has been
     * sent.
     */
    private fun transfersOnServer(stub: TicketsStub) = URL(stub.baseUrl + "/api/member/events/ev-1/transfers.json").readText()

    @Test
    fun anInvalidPhoneNumberIsRefusedBeforeAnythingIsSentAndAValidOneIsSent() = TicketsStub(data).use { stub ->
        val presenter = presenter()
        // This number is expected to be refused, which shows first as an invalid number and then
        // as a retry message, in that order.
        presenter.setContactPhone("+1 555 0100")
        send(presenter) { events.isNotEmpty() }

        assertEquals(listOf("invalid number", "retry"), events)
        // The refused number must not reach the server.
        assertEquals("[]", transfersOnServer(stub))

        presenter.setContactPhone("+1 201 555 0123")
        // The events list is already non-empty from the first send, so this wait watches the
        // server instead.
        send(presenter) { transfersOnServer(stub) != "[]" }
        // The first stored transfer is expected to be pending.
        assertEquals("pending", org.json.JSONArray(transfersOnServer(stub)).getJSONObject(0).getString("status"))
    }

    @Test
    fun aHostTransferToTheSignedInMemberAsksForAnotherRecipient() = TicketsStub(data).use { stub ->
        val presenter = presenter()
        // The address is in capitals, yet the test expects it to count as the signed-in member's
        // own address.
        presenter.setContactEmail("FAN@example.org")
        send(presenter) { events.isNotEmpty() }

        // Only the dialog label appears and "started" never does, so the transfer is refused
        // before the listener hears of it.
        assertEquals(listOf("same recipient"), events)
        assertEquals("[]", transfersOnServer(stub))
    }
}
