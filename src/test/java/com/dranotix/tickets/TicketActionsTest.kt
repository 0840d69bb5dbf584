/*
 * Exercises the send, assign, device-verification and cancel actions on one event's tickets, with
 * each test opening the screen under a different sign-in configuration key. Each test instance
 * starts the sign-in server and the tickets server as fields. The tickets server also records
 * transfers, which transfers() reads back over HTTP to check what the screen sent. Results arrive
 * after background work, so tests poll with TicketsStub.awaitMain instead of asserting at once,
 * and stop() resets the process-wide state the tests write.
 */
package com.dranotix.tickets

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.event_tickets.TmxSingleTicketView
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.keepFirstAndAssignSecond
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.PresenceSdkFileUtils
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * What the fan does with an event's tickets on the tickets screen as the app opens it (IgniteManager), with the
 * switches of the team's sign-in configuration (stubs/ticketing-auth) and the tickets of stubs/tickets.
 */
@RunWith(RobolectricTestRunner::class)
class TicketActionsTest {
    /**
     * There are three configurations keyed by api key: tickets-send is the plain flow,
     * tickets-assign sets assignFlowEnabled as the string "true", and tickets-mfa turns MFA on
     * with the redirect scheme that the teamapp URLs in the MFA tests must use.
     */
    private val signIn = SignInStub.withFan("""
        "tickets-send": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android", "locale": "en-US"},
        "tickets-assign": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android", "assignFlowEnabled": "true"},
        "tickets-mfa": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android", "hostClientId": "host.android",
                        "redirectScheme": "teamapp", "mfaEnabled": "true"}""")
    /**
     * Two available host tickets of one order and event, seats 1 and 2; pickSeat indexes 0 and 1
     * reach them in that order, as the first test asserts.
     */
    private val tickets = TicketsStub(mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "source": "host"}]""",
        "tickets.json" to """[
            {"ticket_id": "t-1", "event_id": "ev-1", "order_id": "ord-1", "source": "host", "section_label": "101", "row_label": "A",
             "seat_label": "1", "render_status": "AVAILABLE", "barcode": "8001001", "delivery": {"segment_type": "BARCODE"}},
            {"ticket_id": "t-2", "event_id": "ev-1", "order_id": "ord-1", "source": "host", "section_label": "101", "row_label": "A",
             "seat_label": "2", "render_status": "AVAILABLE", "barcode": "8001002", "delivery": {"segment_type": "BARCODE"}}]"""
    ))
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Sets the bridge to null so that no test starts with a bridge left behind by another.
     */
    @Before
    fun noBridge() = AssignInjector.setPSDKBridge(null)

    @After
    fun stop() {
        // the device-verified token is kept for the app's process, which each test starts anew
        MFATokenVerifier().storeDVT(UserInfoManager.getInstance(host).memberId, null)
        // Drops the SDK client so that none built against this test's servers outlives them.
        TicketsSDKSingleton.ticketsSdkClient = null
        TokenManager.getInstance(host).clear()
        tickets.close()
        signIn.close()
    }

    /** The tickets screen of the team of sign-in key [apiKey], on the tickets of its event. */
    private fun openEvent(apiKey: String): TmxTicketsPagerFragment =
        TicketsScreen.openEvent(TicketsScreen.show(host, TicketsScreen.signIn(host, apiKey), events = 1), 0)

    /**
     * A blocking GET on the list of transfers recorded for ev-1; used inside awaitMain conditions,
     * it is read again on each poll.
     */
    private fun transfers() = JSONArray(URL(tickets.baseUrl + "/api/member/events/ev-1/transfers.json").readText())

    /**
     * The send sheet counts as closed when the child fragment manager holds no fragment tagged
     * "transfer".
     */
    private fun sheetClosed(pager: TmxTicketsPagerFragment) = pager.childFragmentManager.findFragmentByTag("transfer") == null

    @Test
    fun seatsSentByPhoneAndByEmailLandOnTheBackEnd() {
        val pager = openEvent("tickets-send")
        TicketsScreen.tapSend(pager)
        TicketsScreen.sendTo(TicketsScreen.pickSeat(pager, 0), "Sam", "Lee", "+1 201 555 0123")
        // Waits for both the recorded transfer and the closed sheet, so the second tapSend starts
        // from a closed sheet.
        TicketsStub.awaitMain { transfers().length() == 1 && sheetClosed(pager) }

        TicketsScreen.tapSend(pager)
        TicketsScreen.sendTo(TicketsScreen.pickSeat(pager, 1), "Ana", "Ruiz", "ana@example.com")
        TicketsStub.awaitMain { transfers().length() == 2 }

        val sent = (0 until 2).map { transfers().getJSONObject(it) }
        // Transfers must be listed in the order sent, with the first ticket of each carrying seat
        // 1 and then seat 2.
        assertEquals(listOf("1", "2"), sent.map { it.getJSONArray("tickets").getJSONObject(0).getString("seat_label") })
        // The typed number must reach the back end with its spaces removed.
        assertEquals("+12015550123", sent[0].getJSONObject("recipient").getString("phone"))
        assertEquals("ana@example.com", sent[1].getJSONObject("recipient").getString("email"))
    }

    @Test
    fun withTheAssignFlowSendOpensTheSenderScreenWhoseAssignLandsOnTheBackEnd() {
        val pager = openEvent("tickets-assign")
        TicketsScreen.tapSend(pager)

        // With assignFlowEnabled, Send starts AssignSenderActivity instead of opening the sheet;
        // the started intent is kept so that its extras reach the activity built from it.
        val started = shadowOf(pager.requireActivity()).nextStartedActivity
        assertEquals(AssignSenderActivity::class.java.name, started.component?.className)
        val sender = Robolectric.buildActivity(AssignSenderActivity::class.java, started).setup().get()
        // The ticket list is the one that the sender screen's file holds, read through
        // PresenceSdkFileUtils, and the contact is of type MAIL.
        sender.keepFirstAndAssignSecond(PresenceSdkFileUtils.retrieveTicketList(sender, AssignSenderActivity.TICKETS_FILE),
            Contact("Sam", "Lee", "sam@example.com", Contact.Type.MAIL))
        TicketsStub.awaitMain { transfers().length() == 1 }
        // The contact's email must arrive as the transfer's recipient.
        assertEquals("sam@example.com", transfers().getJSONObject(0).getJSONObject("recipient").getString("email"))
    }

    @Test
    fun withMfaSendAsksForDeviceVerificationFirstAndTheTransferCarriesItsToken() {
        val pager = openEvent("tickets-mfa")
        TicketsScreen.tapSend(pager)
        // Under MFA, Send first asks for device verification, so no transfer sheet is open yet.
        assertEquals(true, sheetClosed(pager))

        // The redirect uses the teamapp scheme from the tickets-mfa configuration and carries the
        // device-verified token as dvt, after which a seat can be picked on the sheet.
        SignInStub.completeModernAccountsPage(pager.requireActivity(), "teamapp://archticslogin?dvt=device-token")
        TicketsScreen.sendTo(TicketsScreen.pickSeat(pager, 0), "Ana", "Ruiz", "ana@example.com")
        // the back end takes an MFA transfer only with the device-verified token
        TicketsStub.awaitMain { transfers().length() == 1 }
        assertEquals("ana@example.com", transfers().getJSONObject(0).getJSONObject("recipient").getString("email"))
    }

    @Test
    fun aVerificationCancelledOnceThenCompletedStillOpensTheSheet() {
        val pager = openEvent("tickets-mfa")
        TicketsScreen.tapSend(pager)
        // An access_denied redirect cancels the verification and must leave no sheet open, yet the
        // Send that follows must still get through.
        SignInStub.completeModernAccountsPage(pager.requireActivity(), "teamapp://archticslogin?error=access_denied")
        assertEquals(true, sheetClosed(pager))

        TicketsScreen.tapSend(pager)
        SignInStub.completeModernAccountsPage(pager.requireActivity(), "teamapp://archticslogin?dvt=device-token")
        TicketsScreen.sendTo(TicketsScreen.pickSeat(pager, 0), "Ana", "Ruiz", "ana@example.com")
        TicketsStub.awaitMain { transfers().length() == 1 }
    }

    /**
     * This test starts its own tickets server holding one ticket already pending as transfer tr-1;
     * use closes that server when the test ends, and sent.baseUrl is its address.
     */
    @Test
    fun aPendingTransferCancelledOnItsCardIsCancelledOnTheBackEnd() = TicketsStub(mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "source": "host"}]""",
        "tickets.json" to """[{"ticket_id": "t-3", "event_id": "ev-1", "source": "host", "section_label": "101", "row_label": "A",
            "seat_label": "3", "transfer_id": "tr-1", "transfer_status": "TRANSFER PENDING"}]""")).use { sent ->
        val pager = openEvent("tickets-send")
        val card = pager.childFragmentManager.fragments.filterIsInstance<TmxSingleTicketView>().single()
        // single() fails unless exactly one card is shown; the click opens a dialog, and its
        // positive button confirms the cancel.
        card.requireView().findViewById<View>(R.id.tickets_btn_cancel_transfer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls the back end's ticket list until the pending status is gone.
        TicketsStub.awaitMain { !URL(sent.baseUrl + "/api/member/events/ev-1/tickets.json").readText().contains("TRANSFER PENDING") }
    }
}
