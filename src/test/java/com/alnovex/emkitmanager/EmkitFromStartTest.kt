/*
 * Starts the app the way it runs, with VstTestApp and VstMainActivity through ScreenTest's Screens
 * helpers, plus a venue server process from EmkitVenueServer.start for each test. Screens.start
 * brings up the main activity, and Screens.settle takes a label and a condition that the test
 * waits on while the kit's background work proceeds. The tests follow the kit through anonymous
 * sign-in with the device token, the shop view opening ticket screens, a ride-share deep link
 * filling a list, and a low-battery broadcast that returns as a notification whose intents open a
 * dialog or a card.
 */
package com.alnovex.emkitmanager

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.cardsmanager.EmCardActivity
import com.alnovex.emvenue.EmvenueTransportActivity
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity
import com.alnovex.emvenue.EmvenueMaster
import com.alnovex.emvenue.R
import com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier
import com.alnovex.emvenue.tickets.EmVenueBaseTicketActivity
import com.alnovex.emvenue.tickets.EmVenueViewType
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.lanmefen.vzsportsapp.app.PlayServicesToken
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The venue kit as the app runs it from its start (VstTestApp, VstMainActivity), against stubs/venue on the region's port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class EmkitFromStartTest : ScreenTest() {
    private lateinit var server: Process

    @Before
    fun startKitServer() {
        // A separate server process per test, so state changed by one test never reaches the next.
        server = EmkitVenueServer.start()
    }

    @After
    fun stopKitServer() {
        // Waiting for exit keeps one test's server from overlapping the next test's.
        server.destroy()
        server.waitFor()
    }

    @Test
    fun theSplashStartsTheKitAsANewAnonymousUserWithTheDevicesToken() {
        val activity = Screens.start()
        // stubs/venue knows the application of the app's key ("local") only
        Screens.settle("the kit's user") { EmkitMaster.getInstance().sdkUserId?.startsWith("anon-") == true }
        // The kit's device id is the token that PlayServicesToken holds.
        assertEquals(PlayServicesToken.TOKEN, EmkitInstance.getInstance(activity).deviceId)
        // then it makes its venue app user (on the venue backend, stubs/app) and writes it into the kit's user
        var user = ""
        // Each check asks for user info again and passes once the venue app user id appears in
        // quotes in the last answer received. Because the answer arrives later, a check can see
        // the previous one, and an empty id never matches.
        Screens.settle("the kit's user with its venue app user") {
            EmkitMaster.getInstance().getUserInfo(object : UserDetailsNotifier {
                override fun onUserDetailsSuccess(responseString: String) { user = responseString }
                override fun onUserDetailsFailure() {}
            })
            EmvenueMaster.getInstance(activity).appUserId.let { it.isNotEmpty() && user.contains("\"$it\"") }
        }
    }

    @Test
    fun theKitsShopOpensOurEventsWithAndWithoutAWalletOffer() {
        val main = Screens.start()
        val shown = mutableListOf<String>()
        // Notifier results and screen texts go into the same list, so the expected list alternates
        // between the two for each event.
        val notifier = object : EmVenueViewDisplayNotifier {
            override fun success(arg0: Any?) { shown += "ok" }
            override fun failure(arg0: EmkitErrorCode) { shown += arg0.name }
        }
        // hs-2's wallet config offers a card discount, hs-1's offers none
        for (event in listOf("harbor-2027-rivers", "harbor-2027-training")) {
            EmkitMaster.getInstance().displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,
                hashMapOf("eMExternalEventID" to event, "eMShopCategory" to "tickets"), notifier)
            var opened: Intent? = null
            Screens.settle("the ticket screen of $event") {
                // nextStartedActivity empties the queue one intent at a time. The sequence stops
                // at the first null, and firstOrNull skips any other activity started ahead of the
                // ticket screen.
                opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == EmVenueBaseTicketActivity::class.java.name }
                opened != null
            }
            // Robolectric only records the start, so the intent is replayed into a built activity
            // to read the screen.
            val screen = Robolectric.buildActivity(EmVenueBaseTicketActivity::class.java, opened).setup().get()
            // The ticket details are the text of the first view under the content frame.
            shown += (screen.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
        }
        // Both events give ok followed by their details, whether or not their wallet config offers
        // a discount.
        assertEquals(listOf("ok", "Harbor vs Rivers\n2027-04-03 19:00\n5 Quay Road\n\nHarbor Stadium",
            "ok", "Open training\n2027-04-01 10:00\n5 Quay Road\n\nHarbor Stadium"), shown)
    }

    @Test
    fun theAppsRideShareLinkListsTheRideServicesOfTheEventFromTheVenueBackend() {
        // the app points the kit's venue backend at stubs/app (/venue/), which holds event hs-2
        val transport = Screens.startedActivity<EmvenueTransportActivity>("emvenuelocal://transport/rideshare?eventId=hs-2")
        val list = transport.findViewById<RecyclerView>(R.id.recycler_view)
        Screens.settle("ride services") { (list.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView creates view holders only during layout, so it is measured and laid out at
        // 1080 by 400 pixels first. A row beyond that height would have no holder and fail the !!
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        val rows = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        // The rows come in adapter order.
        assertEquals(listOf("Lyft", "Uber"), rows)
    }

    /** The app's start with the device's battery at 30%: the notification that the sync job's sighting brings. */
    private fun lowBatteryNotification(): Pair<VstMainActivity, Notification> {
        // The sticky broadcast is sent before the app starts, so a level of 30 is already there
        // when the kit reads the battery.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30))
        val activity = Screens.start()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        Screens.settle("the venue's notification") { notifications.allNotifications.isNotEmpty() }
        // single() also fails if more than one notification was posted.
        return activity to notifications.allNotifications.single()
    }

    @Test
    fun theSyncJobsLowBatterySightingComesBackAsTheVenuesNotification() {
        val notification = lowBatteryNotification().second
        assertEquals("Battery low", notification.extras.getString(Notification.EXTRA_TITLE))
        // The content intent carries the card query in emkit_url, including the trailing
        // ampersand.
        assertEquals("card_id=charge-1&", shadowOf(notification.contentIntent).savedIntent.getStringExtra("emkit_url"))
        // tapped, it opens the kit's dialog, which says what its OK opens
        Robolectric.buildActivity(EmkitNotificationActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        // Idling lets the activity show its dialog before the latest dialog is read.
        Screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Open the card this notification brings?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun thePushsCardLinkOpensTheCardItsCampaignGave() {
        val (main, notification) = lowBatteryNotification()
        // The same content intent also carries the full scheme link in finalurl, which opens the
        // card.
        val link = shadowOf(notification.contentIntent).savedIntent.getStringExtra("finalurl")!!
        assertEquals("emvenuelocal://card_id=charge-1", link)
        // The link is handed to Screens.startedActivity with the main activity, and an
        // EmCardActivity is expected back.
        val card = Screens.startedActivity<EmCardActivity>(link, main)
        val text = card.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        // The card text arrives from the server, so the test waits until it is non-empty before
        // comparing.
        Screens.settle("the card") { text.text.isNotEmpty() }
        assertEquals("Free phone charge\nToday\n\nOne free locker charge at Gate A.", text.text.toString())
    }
}
