/*
 * Robolectric tests of the transfer sheet, reached the way a user reaches it. openSheet starts a
 * FragmentActivity and reports internet on its active network. It saves a HOST access token, adds
 * the tickets pager with the given tickets as transferable, taps Send and returns the view of the
 * child dialog tagged "transfer". Because RecyclerViews create rows only when laid out, each test
 * measures and lays out the seat-group list and the seat list inside it, at 1080 px wide, before
 * tapping a seat. Results are read from the sheet's texts, field errors, checkbox drawables and
 * the stub's transfers endpoint.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.TmxTicketsPagerFragment
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URL

/** The transfer sheet as the tickets pager's Send opens it: seats, recipient, checks, send. */
@RunWith(RobolectricTestRunner::class)
class TmxTransferDialogViewTest {

    /**
     * What the stub serves: the event ev-1 and tickets t-1 and t-2 in section 101, row A, seats 1
     * and 2, the same seats that openSheet builds by default.
     */
    private val data = mapOf(
        "events.json" to """[{"id": "ev-1"}]""",
        "tickets.json" to """[{"ticket_id": "t-1", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "1"},
                              {"ticket_id": "t-2", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "2"}]"""
    )

    /**
     * Runs the main looper's due tasks, so each click's posted work lands before the next
     * assertion reads the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The sheet that the pager's Send opens on [tickets] (section 101, row A, seats 1 and 2 unless given). */
    private fun openSheet(tickets: List<EventTicket> = listOf("1", "2").map {
        // Ticket ids come from the seat label, so the default list is t-1 and t-2.
        EventTicket(mTicketId = "t-$it", mEventId = "ev-1", mOrderId = "o-1", source = EventSource.HOST,
            mSectionLabel = "101", mRowLabel = "A", mSeatLabel = it)
    }): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network an INTERNET capability, so code that inspects it sees a
        // connected device.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        )
        // The token is stored under HOST, the same source the event and tickets carry.
        TokenManager.getInstance(activity).saveAccessToken(TMLoginApi.BackendName.HOST, "host-token")
        val event = TmxEventListModel.EventInfo(mEventId = "ev-1", mEventName = "Home Opener", mSource = EventSource.HOST)
        // The same list is passed as all tickets and as transferable, with nothing saleable, so
        // every seat can be chosen.
        val pager = TmxTicketsPagerFragment.newInstance(activity, event, tickets, transferableTickets = tickets, saleableTickets = emptyList())
        // commitNow attaches the pager at once, so requireView below does not fail.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        idle()
        pager.requireView().findViewById<View>(R.id.tickets_btn_send_tickets).performClick()
        idle()
        // The cast throws if no fragment has the tag "transfer", which fails the test early.
        return (pager.childFragmentManager.findFragmentByTag("transfer") as TmxTransferDialogView).requireView()
    }

    @Test
    fun seatsThenRecipientWithItsChecksThenSend() = TicketsStub(data).use { stub ->
        val root = openSheet()

        // one seat group (section 101, row A); tapping seat 2 selects it
        val groups = root.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups)
        // An unspecified height lets the list take its full measure, so every group gets a row.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        groups.layout(0, 0, 1080, groups.measuredHeight)
        val seats = groups.getChildAt(0).findViewById<RecyclerView>(R.id.tickets_seat_selection_rv)
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        seats.layout(0, 0, 1080, seats.measuredHeight)
        // Rows follow the ticket order, so child 1 is seat 2.
        seats.getChildAt(1).performClick()
        idle()
        assertEquals("1 ticket selected", root.findViewById<android.widget.TextView>(R.id.tickets_tv_message_send).text.toString())

        root.findViewById<View>(R.id.tickets_tv_forward).performClick()
        idle()
        root.findViewById<View>(R.id.tickets_btn_enter_recipient).performClick()
        idle()

        val contact = root.findViewById<EditText>(R.id.tickets_et_email_or_phone)
        root.findViewById<EditText>(R.id.tickets_et_first_name).setText("Sam")
        // Two faults in one submit: no last name, and an address without a domain.
        contact.setText("sam@")
        root.findViewById<View>(R.id.tickets_btn_initiate_transfer).performClick()
        idle()
        assertEquals("Enter the recipient's last name", root.findViewById<EditText>(R.id.tickets_et_last_name).error)
        assertEquals("Enter a valid email address", contact.error)
        // The endpoint still holds "[]", so the invalid form sent nothing.
        assertEquals("[]", URL(stub.baseUrl + "/api/member/events/ev-1/transfers.json").readText())

        root.findViewById<EditText>(R.id.tickets_et_last_name).setText("Lee")
        contact.setText("sam@example.com")
        root.findViewById<View>(R.id.tickets_btn_initiate_transfer).performClick()
        val transfers = URL(stub.baseUrl + "/api/member/events/ev-1/transfers.json")
        // No idle before this: awaitMain keeps polling until the stub records a transfer.
        TicketsStub.awaitMain { transfers.readText() != "[]" }

        assertNull(contact.error)
        // Only the tapped seat is sent: seat labels ["2"].
        assertEquals(listOf("2"), (JSONArray(transfers.readText()).getJSONObject(0).getJSONArray("tickets")).let { t ->
            (0 until t.length()).map { t.getJSONObject(it).getString("seat_label") } })
    }

    @Test
    fun aSeatOfARowScrolledIntoViewIsSelectedInItsOwnRow() = TicketsStub(data).use {
        // twelve rows of one seat each (sections 101 to 112), in a sheet that shows a few of them at a time
        val root = openSheet((101..112).map {
            EventTicket(mTicketId = "t-$it", mEventId = "ev-1", mOrderId = "o-1", source = EventSource.HOST,
                mSectionLabel = "$it", mRowLabel = "A", mSeatLabel = "1")
        })
        val groups = root.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups)
        // An exact 300 px height binds only a few of the twelve rows, so the last rows reuse views
        // scrolled in 40 px steps.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        groups.layout(0, 0, 1080, 300)
        while (groups.canScrollVertically(1)) groups.scrollBy(0, 40)
        val last = groups.getChildAt(groups.childCount - 1)
        // The bottom row after scrolling must show section 112, not data left from a reused view.
        assertEquals("Sec 112, Row A", last.findViewById<android.widget.TextView>(R.id.tickets_group_title_tv).text.toString())
        val seats = last.findViewById<RecyclerView>(R.id.tickets_seat_selection_rv)
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        seats.layout(0, 0, 1080, seats.measuredHeight)
        seats.getChildAt(0).performClick()
        idle()

        // to the recipient's page and back: the seat is still selected
        root.findViewById<View>(R.id.tickets_tv_forward).performClick()
        idle()
        root.findViewById<View>(R.id.tickets_tv_back).performClick()
        idle()
        // The count survives a round trip to the recipient page and back.
        assertEquals("1 ticket selected", root.findViewById<android.widget.TextView>(R.id.tickets_tv_message_send).text.toString())
    }

    @Test
    fun aSelectedSeatShowsACheckedBox() = TicketsStub(data).use {
        val root = openSheet()
        val groups = root.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups)
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        groups.layout(0, 0, 1080, groups.measuredHeight)
        groups.getChildAt(0).findViewById<RecyclerView>(R.id.tickets_seat_selection_rv).getChildAt(1).performClick()
        idle()
        // Lays out again after the click, so the rebound rows show the new checked state.
        groups.layout(0, 0, 1080, groups.measuredHeight)
        val seats = groups.getChildAt(0).findViewById<RecyclerView>(R.id.tickets_seat_selection_rv)
        seats.layout(0, 0, 1080, seats.measuredHeight)
        // Compares each drawable's constantState, because two loads of the same resource give
        // equal states but distinct objects.
        val box = { seat: Int -> (seats.getChildAt(seat) as android.widget.CheckedTextView).checkMarkDrawable.current.constantState }
        assertEquals(root.context.getDrawable(android.R.drawable.checkbox_on_background)!!.constantState, box(1))
        assertEquals(root.context.getDrawable(android.R.drawable.checkbox_off_background)!!.constantState, box(0))
    }
}
