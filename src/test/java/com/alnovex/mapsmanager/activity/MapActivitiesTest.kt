/*
 * Launches the map module's standalone activities with Robolectric, against a venue server started
 * for each test. FindAPlayerActivity is started with a Maps extra for location 12 and checked for
 * its loaded players, its name search and its followed-only view. That view is driven by a
 * favoriteplayers array saved in CustomSharedPreference beforehand. EmkitMapsMaster.openOutdoorMap
 * is checked for the intent it starts, which then builds OpenPgaMapActivity with location
 * permissions granted. ToolTipDetailActivity is checked to show a MapPoi's description and to
 * finish on Done.
 */
package com.alnovex.mapsmanager.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.mapsmanager.EmkitMapsMaster
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.utils.CustomSharedPreference
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivitiesTest {
    private lateinit var server: Process

    @Before
    fun start() {
        server = EmkitVenueServer.start()
        // the map service's address (the region list) and the permission check read the context the SDK's provider keeps at app start
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext()
        // Nulled before the test saves favourites, so the preference instance is built for this
        // test's application.
        CustomSharedPreference::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        server.destroy()
        server.waitFor()
        // the analytics logging keeps the first application it saw; later tests bring their own
        com.alnovex.initv2.utility.InitV2Utility::class.java.getDeclaredField("initInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Sleeps 30 ms, then drains the main looper, for up to 10 seconds, and asserts at the end so a
     * timeout fails with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun playersOfTheLocationAreSearchedByNameAndFollowedOnes() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // pl-4 is saved as the only favourite before the activity starts, so following later shows
        // just that player.
        CustomSharedPreference.getInstance(app).saveArray(app, "favoriteplayers", listOf("pl-4"))
        val intent = Intent(app, FindAPlayerActivity::class.java).putExtra("maps", Maps().apply { locationId = "12" })
        val activity = Robolectric.buildActivity(FindAPlayerActivity::class.java, intent).setup().get()
        // posts stays null until the location's players have loaded.
        idleUntil { activity.posts != null }
        assertEquals(listOf("Sam Hollis", "Jo Marsh", "Dee Jonas"), activity.posts.map { it.entityTitle })

        activity.findViewById<EditText>(R.id.search_editText).setText("jo")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Typing jo matches Jo Marsh and Dee Jonas but not Sam Hollis, so row 1 of the results is
        // Dee Jonas.
        assertEquals("Dee Jonas", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.playername_textview).text)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Picking a result hides the results list.
        assertEquals(View.GONE, list.visibility)

        // following: only the favourite player stays on the map
        activity.findViewById<View>(R.id.follow_imageView).performClick()
        // Only Dee Jonas is left, which ties the saved favourite pl-4 to that player.
        assertEquals(listOf("Dee Jonas"), activity.shownPlayers().map { it.entityTitle })
    }

    @Test
    fun courseMapShowsTheOutdoorMapOnceLocationIsAllowed() {
        // Both location permissions are granted up front, so the course map shows the outdoor map
        // without asking.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        EmkitMapsMaster.getInstance(app).openOutdoorMap("ev-1")
        // The recorded intent carries the event id under emExternalEventID.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("ev-1", started.getStringExtra("emExternalEventID"))
        // The same intent builds OpenPgaMapActivity. Its outdoor fragment is in place once the
        // looper has idled.
        val activity = Robolectric.buildActivity(OpenPgaMapActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.pga_frame_container) is EmkitMapOutdoorFragment)
        activity.findViewById<View>(R.id.closeIcon).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun poiDetailsCloseWithDone() {
        val poi = com.alnovex.mapsmanager.model.MapPoi().apply { title = "Grill House"; description = "Burgers and fries" }
        // The MapPoi is passed as the poi_data extra, the same key the map list uses when it opens
        // a POI.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ToolTipDetailActivity::class.java).putExtra("poi_data", poi)
        val activity = Robolectric.buildActivity(ToolTipDetailActivity::class.java, intent).setup().get()
        assertEquals("Burgers and fries", activity.findViewById<TextView>(R.id.poi_desc).text)
        activity.findViewById<View>(R.id.done_text).performClick()
        assertTrue(activity.isFinishing)
    }
}
