/*
 * Opens the tickets screen through TicketsScreen with a stubbed sign-in and a TicketsStub back end
 * serving two events and the four-ticket resource. It checks the event rows, opens the first
 * event, and pages through its cards. For each position it waits until the card bound to that
 * position has a view whose state container holds one child, then records which variant view that
 * state shows. After each test the SDK client, the stored token and the sign-in are cleared,
 * because they are shared singletons.
 */
package com.dranotix.tickets.eventlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dranotix.authenticationsdk.SignInStub
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsScreen
import com.dranotix.tickets.TicketsScreen.layOut
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxSingleTicketView
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tickets screen as the app opens it (IgniteManager.showTickets) for a signed-in fan: their events, then an event's ticket cards. */
@RunWith(RobolectricTestRunner::class)
class TmxEventListViewTest {
    /**
     * Sign-in configuration under "tickets-key", the key the test passes to TicketsScreen.signIn.
     */
    private val signIn = SignInStub.withFan(""""tickets-key": {"loginFlow": "ModernAccounts", "archticsClientId": "team.android"}""")
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun stop() {
        TicketsSDKSingleton.ticketsSdkClient = null
        TokenManager.getInstance(host).clear()
        signIn.close()
    }

    /**
     * The container in which a card puts its single state view.
     */
    private fun TmxSingleTicketView.state(): ViewGroup = requireView().findViewById(R.id.tickets_fl_ticket_state)

    @Test
    fun showTicketsListsTheFansEventsAndOpensAnEventsTicketCards() = TicketsStub(mapOf(
        "events.json" to """[{"id": "ev-1", "name": "Home Opener", "source": "host"}, {"id": "ev-2", "name": "Derby", "source": "host"}]""",
        "tickets.json" to javaClass.getResource("/tickets/event_tickets.json")!!.readText()
    )).use {
        val ignite = TicketsScreen.show(host, TicketsScreen.signIn(host, "tickets-key"), events = 2)
        val list = ignite.findViewById<RecyclerView>(R.id.tickets_rv_events)
        // Rows exist only after the list is measured and laid out.
        list.layOut()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Home Opener", "Derby"), rows.map { it.findViewById<TextView>(R.id.tickets_tv_event_item_name).text.toString() })

        val pager = TicketsScreen.openEvent(ignite, 0)
        val pages = pager.requireView().findViewById<ViewPager2>(R.id.tickets_vp_tickets)
        // Four tickets in the resource give four pages.
        assertEquals(4, pages.adapter!!.itemCount)

        // each card in section order shows the state the ticket's data gives
        val variants = (0 until 4).map { position ->
            pages.setCurrentItem(position, false)
            // Assigned inside the wait so the card found on the last try is kept.
            var card: TmxSingleTicketView? = null
            // Pages are created and bound asynchronously. Each try lays the pager out again, looks
            // up the card for this position, and stops once its state container holds exactly one
            // child.
            TicketsStub.awaitMain {
                pages.layOut()
                // The pager also keeps neighbouring cards, so the card is picked by its model's
                // position rather than taken first.
                card = pager.childFragmentManager.fragments.filterIsInstance<TmxSingleTicketView>()
                    .firstOrNull { it.view != null && it.mPresenter.model.position == position }
                card?.state()?.childCount == 1
            }
            val state = card!!.state()
            // Pairs the ticket id with the first of the four variant views present in the state;
            // first() throws when none is found, failing the test.
            card!!.mPresenter.model.ticketInfo.mTicketId to listOf(
                R.id.tickets_tv_posted_ticket_title, R.id.tickets_view_barcode_id, R.id.tickets_btn_watch_live_stream, R.id.tickets_tv_third_party_ticket_state
            ).first { state.findViewById<View>(it) != null }
        }
        // Cards run in section order, posted first, which differs from the order of the JSON
        // resource.
        assertEquals(listOf(
            "t-resale" to R.id.tickets_tv_posted_ticket_title, "t-barcode" to R.id.tickets_view_barcode_id,
            "t-stream" to R.id.tickets_btn_watch_live_stream, "t-third" to R.id.tickets_tv_third_party_ticket_state
        ), variants)
    }
}
