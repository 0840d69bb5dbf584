package com.alnovex.emkitproximity

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitproximity.manager.ProximityController
import com.alnovex.initv2.EmkitInstance
import com.alnovex.venuemaps.VenueStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.network.endpoints.EndPoints
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProximityStartTest {
    private lateinit var server: VenueStubServer
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = VenueStubServer()
        EmkitInstance.getInstance(app)
        // the proximity client's base address comes from the region list the context provider reads
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        EndPoints.init()
        // the receivers are fetched once per process
        ProximityMaster.getInstance(app).setBeaconReceivers(null)
    }

    @After
    fun stop() {
        server.close()
    }

    @Test
    fun startingProximityStoresTheVenuesBeaconReceivers() {
        app.getSharedPreferences("emkit_info", 0).edit()
            .putString("beacon_services_flag", "ON")
            .putString("beaconsURL", server.baseUrl + "beacons?venue=12&emkit_api_key=")
            .commit()
        // as the app's main screen starts it
        ProximityController.getInstance(app).initiateProximity()
        val names = app.getSharedPreferences("beacon_names", 0)
        val deadline = System.currentTimeMillis() + 10_000
        while (names.getStringSet("beaconnames", null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(setOf("B1", "B2"), app.getSharedPreferences("beacon_names", 0).getStringSet("beaconnames", null))
        val info = app.getSharedPreferences("beacon_info", 0)
        assertEquals("30", info.getString("B1dwell_time", null))
        assertEquals("Gate A,Concourse", info.getString("B1places", null))
        assertEquals("g1,c1", info.getString("B1placesId", null))
        assertTrue(ProximityMaster.getInstance(app).beaconReceivers!!.contains("eddystone"))
    }
}
