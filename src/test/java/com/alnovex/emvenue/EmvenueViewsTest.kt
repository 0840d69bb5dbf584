package com.alnovex.emvenue

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.EmkitHostApp
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.linkedActivity
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier
import com.alnovex.emvenue.tickets.EmVenueBaseTicketActivity
import com.alnovex.emvenue.tickets.EmVenueViewType
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.await
import com.alnovex.emkitmanager.EmkitVenueTest
import com.alnovex.initv2.model.EmkitErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The venue kit's transport link and shop view, called on EmkitMaster as the app does, against stubs/venue/server.py (port 8090). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class EmvenueViewsTest : EmkitVenueTest() {

    @Test
    fun rideshareLinkListsTheEventsRideChoicesAndUberDropsOffAtTheRideshareDestination() {
        val activity = linkedActivity<EmvenueTransportActivity>(app, "emvenue://transport/rideshare?eventId=ev-3")

        // the event's ride-share services, less the one of type 104
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        assertEquals(listOf("Uber", "Lyft"), rows.map { it.text.toString() })

        // the ride-share config's destination replaces the venue's coordinates
        rows[0].performClick()
        val ride = shadowOf(activity).nextStartedActivity.data.toString()
        assertTrue(ride, ride.startsWith("uber://") && ride.endsWith("&dropoff[latitude]=42.3670&dropoff[longitude]=-71.0610"))
    }

    @Test
    fun shopOfAVenueEventOpensItsTicketScreenAndAnUnknownEventIsNotSupported() {
        val results = mutableListOf<String>()
        val notifier = object : EmVenueViewDisplayNotifier {
            override fun success(arg0: Any?) { results += "ok" }
            override fun failure(arg0: EmkitErrorCode) { results += arg0.name }
        }
        EmkitMaster.getInstance(app).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,
            hashMapOf("eMExternalEventID" to "cup-2027-final", "eMShopCategory" to "tickets"), notifier)
        await { results.isNotEmpty() }
        assertEquals(listOf("ok"), results)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(EmVenueBaseTicketActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(EmVenueBaseTicketActivity::class.java, opened).setup().get()
        val text = screen.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("Final\n2027-03-14 19:30\n1 Arena Way\n\nCentre Court", text.text.toString())

        // an event the backend doesn't list: the list is fetched again for it, and no screen opens
        EmkitMaster.getInstance(app).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,
            hashMapOf("eMExternalEventID" to "no-such-event", "eMShopCategory" to "tickets"), notifier)
        await { results.size == 2 }
        assertEquals(listOf("ok", "NOT_SUPPORTED"), results)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The shop view of [event], called on EmkitMaster as the app does: the text of the ticket screen it opens. */
    private fun shopScreenOf(event: String): String {
        val results = mutableListOf<String>()
        EmkitMaster.getInstance(app).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,
            hashMapOf("eMExternalEventID" to event, "eMShopCategory" to "tickets"), object : EmVenueViewDisplayNotifier {
                override fun success(arg0: Any?) { results += "ok" }
                override fun failure(arg0: EmkitErrorCode) { results += arg0.name }
            })
        await { results.isNotEmpty() }
        assertEquals(listOf("ok"), results)
        val screen = Robolectric.buildActivity(EmVenueBaseTicketActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return (screen.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun shopOfAnEventWithoutATicketVendorConfigOpensItsTicketScreen() {
        // the opening round's event carries a wallet config but no ticketMasterConfig
        assertEquals("Opening round\n2027-03-12 18:00\n1 Arena Way\n\nCourt 2", shopScreenOf("cup-2027-opening"))
    }

    @Test
    fun shopOfAnEventWithoutAVenueOrAWalletConfigOpensItsTicketScreen() {
        // the fan walk's event has no venue and no wallet config: the screen has no place
        assertEquals("Fan walk\n2027-03-12 10:00\n\n\n", shopScreenOf("cup-2027-fan-walk"))
    }
}
