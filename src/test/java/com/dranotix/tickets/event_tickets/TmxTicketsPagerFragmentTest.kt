/*
 * Opens TmxTicketsPagerFragment directly in a Robolectric activity with two tickets and checks its
 * cards, its reload from the local tickets server, its return after its view is destroyed, and the
 * download of a third-party PDF. open() adds the pager, commits at once and drains the main
 * looper, so the cards exist before any check. The server's data holds three tickets against the
 * two passed in, so a count of three shows a reload from the back end. A host access token is
 * saved before each test as the signed-in state the tests run under.
 */
package com.dranotix.tickets.event_tickets

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An event's tickets in the pager, as the tickets screens open it: one card a ticket, Send below. */
@RunWith(RobolectricTestRunner::class)
class TmxTicketsPagerFragmentTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val event = TmxEventListModel.EventInfo(mEventId = "ev-1", mEventName = "Home Opener", mSource = EventSource.HOST)
    /**
     * Two tickets of ev-1, seats 1 and 2, which are passed to the pager directly rather than
     * fetched.
     */
    private val tickets = listOf("1", "2").map {
        EventTicket(mTicketId = "t-$it", mEventId = "ev-1", mOrderId = "ord-1", source = EventSource.HOST,
            mSectionLabel = "101", mRowLabel = "A", mSeatLabel = it)
    }
    /**
     * Adds a ticket t-3 that the passed list lacks, so a reload from this data shows up as the
     * count going from 2 to 3.
     */
    private val data = mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener"}]""",
        "tickets.json" to """[
            {"ticket_id": "t-1", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "1"},
            {"ticket_id": "t-2", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "2"},
            {"ticket_id": "t-3", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "3"}
        ]"""
    )

    @Before
    fun signIn() {
        TokenManager.getInstance(activity).saveAccessToken(TMLoginApi.BackendName.HOST, "host-token")
    }

    private fun open(tickets: List<EventTicket> = this.tickets): TmxTicketsPagerFragment {
        // Every passed ticket is also transferable, and none is saleable.
        val pager = TmxTicketsPagerFragment.newInstance(activity, event, tickets, transferableTickets = tickets, saleableTickets = emptyList())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        // Runs the work that the commit posted to the main looper, so views and child cards are
        // built before the pager is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return pager
    }

    private fun TmxTicketsPagerFragment.cards() = childFragmentManager.fragments.filterIsInstance<TmxSingleTicketView>()
    private fun TmxSingleTicketView.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheEventsTicketsAsCardsAndReloadsThemFromTheBackEnd() = TicketsStub(data).use {
        val pager = open()
        val card = pager.cards().first()
        // Compares the first card's section, row and seat text, in that order.
        assertEquals(listOf("101", "A", "1"), listOf(R.id.tickets_tv_section, R.id.tickets_tv_row, R.id.tickets_tv_seat).map { card.text(it) })
        // The adapter count follows the passed list, which holds 2 tickets here.
        assertEquals(2, pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tickets_vp_tickets).adapter!!.itemCount)

        // The reload finishes asynchronously, hence the wait for 3 tickets before the ids and the
        // adapter are checked.
        pager.presenter.handleRefreshTicketsView()
        TicketsStub.awaitMain { pager.presenter.getAllTickets().size == 3 }
        assertEquals(listOf("t-1", "t-2", "t-3"), pager.presenter.getAllTickets().map { it.mTicketId })
        assertEquals(3, pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tickets_vp_tickets).adapter!!.itemCount)
    }

    @Test
    fun theTicketsShowAgainWhenTheFanComesBackToThem() = TicketsStub(data).use {
        val pager = open()
        // Replacing the pager with an empty fragment on the back stack destroys its view; popping
        // brings the same pager object back with a new view, which must again show both tickets.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, androidx.fragment.app.Fragment())
            .addToBackStack(null).commit()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, pager.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tickets_vp_tickets).adapter!!.itemCount)
    }

    @Test
    fun aThirdPartyPdfStaysForTheChosenViewerAndOpensAgainWithoutADownload() = TicketsStub(data).use {
        // the third party's site that delivers the order's PDF
        val downloads = AtomicInteger()
        // Port 0 lets the system pick a free port, read back through site.address.port for the
        // ticket's URL; every request to the PDF path is counted.
        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/ord-9.pdf") { exchange ->
                downloads.incrementAndGet()
                val pdf = "%PDF-1.4 ticket".toByteArray()
                exchange.sendResponseHeaders(200, pdf.size.toLong())
                exchange.responseBody.use { it.write(pdf) }
            }
            start()
        }
        // A THIRD_PARTY resale ticket with a completed order whose delivery URL points at the
        // local site; its card must have the download button the test clicks.
        val ticket = EventTicket(mTicketId = "t-9", mEventId = "ev-1", mOrderId = "ord-9", source = EventSource.THIRD_PARTY,
            mSectionLabel = "200", mRowLabel = "C", mSeatLabel = "9", mThirdPartyResale = true, mOrderStatus = "COMPLETED",
            mDelivery = TmxEventTicketsResponseBody.Delivery(mThirdPartyUrl = "http://127.0.0.1:${site.address.port}/ord-9.pdf"))
        try {
            val pager = open(listOf(ticket))
            val download = pager.cards().single().requireView().findViewById<android.view.View>(R.id.tickets_btn_download_pdf)
            // The file is expected in the app's files directory, named after the order.
            val pdf = File(activity.filesDir, "ord-9.pdf")
            repeat(2) {
                download.performClick()
                var chooser: android.content.Intent? = null
                // Polls until the next started activity is a chooser and keeps its intent;
                // nextStartedActivity hands each intent out once, so other intents are passed
                // over.
                TicketsStub.awaitMain { shadowOf(activity).nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
                // the viewer picked in the chooser reads the file after the chooser is gone, from the app's provider
                val link = chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!.data!!
                // The content URI's type must resolve to PDF through the app's provider while the
                // file is still there.
                assertEquals("application/pdf", activity.contentResolver.getType(link))
                assertEquals(true, pdf.exists())
            }
            // Two opens but one download: the second click must use the file kept from the first.
            assertEquals(1, downloads.get())
            // and is deleted when the fan leaves the tickets
            activity.supportFragmentManager.beginTransaction().remove(pager).commitNow()
            assertEquals(false, pdf.exists())
        } finally {
            // Stops the site at once, whether or not the checks passed.
            site.stop(0)
        }
    }

    @Test
    fun anEventsTicketsShowAgainAfterAnotherEventsPagerWasOpenedOverThem() = TicketsStub(data).use {
        val pager = open()
        // the next event's pager in its place, as the events list opens one, then back
        val derby = TmxEventListModel.EventInfo(mEventId = "ev-2", mEventName = "Derby", mSource = EventSource.HOST)
        val seat = listOf(EventTicket(mTicketId = "t-7", mEventId = "ev-2", source = EventSource.HOST, mSectionLabel = "300", mRowLabel = "F", mSeatLabel = "7"))
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, TmxTicketsPagerFragment.newInstance(activity, derby, seat, seat, emptyList())).addToBackStack(null).commit()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The first pager must keep its own two tickets, not the other event's seat and not the
        // three tickets the server holds.
        assertEquals(listOf("t-1", "t-2"), pager.presenter.getAllTickets().map { it.mTicketId })
    }
}
