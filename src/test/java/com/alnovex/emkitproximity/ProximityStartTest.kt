/*
 * Starts the venue server with EmkitVenueServer.start alone, without the rest of
 * EmkitVenueServer's setup, and lets VstTestApp and Screens bring the app up as on launch. The
 * kit's start fetches a beacon list and stores it in two preference files. beacon_names holds the
 * beacon names as a string set, and beacon_info holds each beacon's fields under keys that begin
 * with its name.
 */
package com.alnovex.emkitproximity

import com.alnovex.emkitmanager.EmkitVenueServer
import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Proximity as the app starts it (VstTestApp, VstMainActivity, the kit's start), against stubs/venue on the region's port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class ProximityStartTest : ScreenTest() {
    private lateinit var server: Process

    @Before
    fun start() {
        // Binds the same fixed port as EmkitVenueServer, so this test cannot overlap another that
        // holds it.
        server = EmkitVenueServer.start()
    }

    @After
    fun stop() {
        server.destroy()
        // Waiting for exit frees the port before the next test starts its server.
        server.waitFor()
    }

    @Test
    fun theKitsStartStoresTheVenuesBeaconReceiversFromTheApplicationsBeaconsUrl() {
        // the kit's beacon flag is on: its start fetches the beacon list of the application's beaconsURL (venue 12)
        val app = Screens.start()
        val names = app.getSharedPreferences("beacon_names", 0)
        // The set appears only some time after start, so the test waits on the key before reading
        // it.
        Screens.settle("the beacon list") { names.getStringSet("beaconnames", null) != null }
        assertEquals(setOf("B1", "B2"), names.getStringSet("beaconnames", null))
        val info = app.getSharedPreferences("beacon_info", 0)
        // Per-beacon keys are the name plus a suffix: B1 with dwell_time gives B1dwell_time.
        assertEquals("30", info.getString("B1dwell_time", null))
        // A beacon's places and their ids are each one comma-joined string in the same order, so
        // Gate A goes with g1 and Concourse with c1.
        assertEquals("Gate A,Concourse", info.getString("B1places", null))
        assertEquals("g1,c1", info.getString("B1placesId", null))
    }
}
