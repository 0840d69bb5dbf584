package com.alnovex.emkitproximity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alnovex.emkitmanager.EmkitVenueServer
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.await
import com.alnovex.emkitproximity.manager.ProximityController
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.lanmefen.utils.LanmefenContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's proximity start (VstMainActivity) loads the venue's beacon receivers from the init's beacons URL. */
@RunWith(RobolectricTestRunner::class)
class ProximityControllerTest {
    private lateinit var server: EmkitVenueServer
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        server = EmkitVenueServer(app)
    }

    @After
    fun stop() = server.close()

    @Test
    fun withTheBeaconServiceOnTheVenuesReceiversAreLoaded() {
        var initDone = false
        EmkitInitMaster.getInstance(app).initEmkit(null, object : EmkitInternalInitNotifier {
            override fun emkitInitSuccess() { initDone = true }
            override fun emkitInitFailure() {}
        })
        await { initDone }
        EmkitInstance.getInstance(app)
        app.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit().putString("beacon_services_flag", "ON").apply()

        ProximityController.getInstance(app).initiateProximity()
        val beacons = app.getSharedPreferences("beacon_names", Context.MODE_PRIVATE)
        await { beacons.getStringSet("beaconnames", null) != null }
        assertEquals(setOf("gate-a", "club-level"), beacons.getStringSet("beaconnames", null))
        assertEquals("Gate A", app.getSharedPreferences("beacon_info", Context.MODE_PRIVATE).getString("gate-aplaces", null))
    }
}
