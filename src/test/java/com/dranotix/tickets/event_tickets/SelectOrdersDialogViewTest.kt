/*
 * Checks the order-picking dialog built from a pager model's tickets: tickets are grouped into one
 * row per order, and each row shows the order number and a seat summary. Tapping a row hands that
 * order to the listener. The transfer-eligibility filter keeps only orders that hold transferable
 * tickets. The model is filled before the dialog is created, because newInstance receives
 * model.orderDataList at that point.
 */
package com.dranotix.tickets.event_tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectOrdersDialogViewTest {

    @Test
    fun picksOneOfTheEventsOrders() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Every ticket shares row "B", and its encoded order id is "enc-" plus the order id, so
        // the listener check can tell the encoded id from the plain one.
        fun ticket(id: String, order: String, section: String, seat: String?, type: String? = null) = EventTicket(
            mTicketId = id, mOrderId = order, mEncodedOrderId = "enc-$order", mSectionLabel = section,
            mRowLabel = "B", mSeatLabel = seat, mSeatType = type
        )
        val model = TmxTicketsPagerModel(activity, TmxEventListModel.EventInfo("ev-1", mSource = EventSource.HOST), ConfigManager.getInstance(activity))
        // Two seated tickets share order o-1 and become one row listing seats 4 and 5; o-2 holds
        // one ticket with no seat and type "GA", which shows as General admission.
        model.eventTicketList = listOf(ticket("t-1", "o-1", "12", "4"), ticket("t-2", "o-1", "12", "5"), ticket("t-3", "o-2", "FLOOR", null, "GA"))
        // Only t-1, in order o-1, is transferable, so the eligibility filter at the end keeps o-1
        // and drops o-2.
        model.transferableTickets = model.eventTicketList.take(1)

        val picked = mutableListOf<OrderData>()
        val dialog = SelectOrdersDialogView.newInstance(activity, model.orderDataList)
        dialog.setListener { picked += it }
        dialog.show(activity.supportFragmentManager, SelectOrdersDialogView.TAG)
        // Runs the pending main-looper work so the dialog's view exists before requireView is
        // called.
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.tickets_rv_select_orders)
        // A RecyclerView creates its rows only when it is measured and laid out; without these two
        // calls childCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(
            listOf("Order #o-1\nSec 12 · Row B · Seats 4, 5", "Order #o-2\nSec FLOOR · General admission"),
            rows.map {
                it.findViewById<TextView>(R.id.tickets_tv_select_order_number).text.toString() + "\n" +
                        it.findViewById<TextView>(R.id.tickets_tv_select_order_seats).text
            }
        )
        // The second row is order o-2, so the listener should receive exactly that order.
        rows[1].performClick()
        assertEquals(listOf("enc-o-2"), picked.map { it.order?.encodedOrderId })
        assertEquals(listOf("o-1"), filterByTransferElegible(model.orderDataList).map { it.order?.legacyOrderId })
    }
}
