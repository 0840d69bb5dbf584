package com.dranotix.tickets.transfer

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.TicketsStub
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.util.PresenceSdkFileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URL

/** The transfer sheet as the tickets screen opens it: seats, recipient, checks, send. */
@RunWith(RobolectricTestRunner::class)
class TmxTransferDialogViewTest {

    class Host : Fragment(), TmxInitiateTransferListener {
        var response: TmxInitiateTransferResponseBody? = null
        var transferred: List<EventTicket>? = null
        override fun onTransferInitiateStarted(postBody: InitiateTransferPostBody) {}
        override fun onTransferInitiateResponse(transferredTickets: List<EventTicket>?, response: TmxInitiateTransferResponseBody?) {
            this.transferred = transferredTickets
            this.response = response
        }
        override fun onTransferInitiateError(error: TmxTransferError) {}
        override fun onTransferDismissed() {}
    }

    private val data = mapOf(
        "events.json" to """[{"id": "ev-1"}]""",
        "tickets.json" to """[{"ticket_id": "t-1", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "1"},
                              {"ticket_id": "t-2", "event_id": "ev-1", "section_label": "101", "row_label": "A", "seat_label": "2"}]"""
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun seatsThenRecipientWithItsChecksThenSend() = TicketsStub(data).use { stub ->
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        )
        TokenManager.getInstance(activity).saveAccessToken(TMLoginApi.BackendName.HOST, "host-token")
        val tickets = listOf("1", "2").map {
            EventTicket(mTicketId = "t-$it", mEventId = "ev-1", mOrderId = "o-1", source = EventSource.HOST,
                mSectionLabel = "101", mRowLabel = "A", mSeatLabel = it)
        }
        PresenceSdkFileUtils.storeTicketList(activity, tickets, "event_tickets.ser")
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val sheet = TmxTransferDialogView.getInstance(Bundle().apply { putString("event_tickets", "event_tickets.ser") })
        sheet.show(host.childFragmentManager, "transfer")
        idle()
        val root = sheet.requireView()

        // one seat group (section 101, row A); tapping seat 2 selects it
        val groups = root.findViewById<RecyclerView>(R.id.tickets_rv_seat_groups)
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        groups.layout(0, 0, 1080, groups.measuredHeight)
        val seats = groups.getChildAt(0).findViewById<RecyclerView>(R.id.tickets_seat_selection_rv)
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        seats.layout(0, 0, 1080, seats.measuredHeight)
        seats.getChildAt(1).performClick()
        idle()
        assertEquals("1 ticket selected", root.findViewById<android.widget.TextView>(R.id.tickets_tv_message_send).text.toString())

        root.findViewById<View>(R.id.tickets_tv_forward).performClick()
        idle()
        root.findViewById<View>(R.id.tickets_btn_enter_recipient).performClick()
        idle()

        val contact = root.findViewById<EditText>(R.id.tickets_et_email_or_phone)
        root.findViewById<EditText>(R.id.tickets_et_first_name).setText("Sam")
        contact.setText("sam@")
        root.findViewById<View>(R.id.tickets_btn_initiate_transfer).performClick()
        idle()
        assertEquals("Enter the recipient's last name", root.findViewById<EditText>(R.id.tickets_et_last_name).error)
        assertEquals("Enter a valid email address", contact.error)
        assertEquals("[]", URL(stub.baseUrl + "/api/member/events/ev-1/transfers.json").readText())

        root.findViewById<EditText>(R.id.tickets_et_last_name).setText("Lee")
        contact.setText("sam@example.com")
        root.findViewById<View>(R.id.tickets_btn_initiate_transfer).performClick()
        TicketsStub.awaitMain { host.response != null }

        assertNull(contact.error)
        assertNotNull(host.response?.transferId)
        assertEquals(listOf("t-2"), host.transferred?.map { it.mTicketId })
    }
}
