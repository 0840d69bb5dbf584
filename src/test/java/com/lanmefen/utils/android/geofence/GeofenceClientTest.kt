/*
 * Registers two geofences through GeofenceClient and reads them back from the Room database. It
 * then feeds a transition to the static notifyObservers and checks that the observer receives the
 * stored geofence's name. The context provider is set up first, so the client and the database can
 * reach an application context.
 */
package com.lanmefen.utils.android.geofence

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.lanmefen.utils.android.geofence.repository.VzRoomsClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.lanmefen.utils.LanmefenContextProvider
import org.robolectric.RobolectricTestRunner

/** Registering stores the geofences in Room; a transition's request ids are mapped back to them from the store. */
@RunWith(RobolectricTestRunner::class)
class GeofenceClientTest {

    /**
     * Builds a geofence with its id, a name derived from the id, a latitude that differs between
     * the two places, and a shared longitude and radius.
     */
    private fun place(id: String, lat: Double) = VzGeofence().apply {
        this.id = id
        name = "Gate $id"
        setLatitude(lat)
        setLongitude(-73.98)
        setRadius(80F)
    }

    @Test
    fun transitionIdsAreMatchedToStoredGeofences() {
        Robolectric.setupContentProvider(LanmefenContextProvider::class.java)
        val client = GeofenceClient(ApplicationProvider.getApplicationContext())
        client.createAndRegister(listOf(place("north", 40.75), place("south", 40.74)))

        // getAll is a suspend DAO call, so runBlocking waits for it on the test thread.
        val stored = runBlocking { VzRoomsClient.getDatabase()!!.geofenceDao().getAll() }
        // The ids are sorted so the assertion does not depend on the order the database returns.
        assertEquals(listOf("north", "south"), stored.map { it.id }.sorted())
        assertEquals(80F, stored.first { it.id == "north" }.getRadius())

        val seen = mutableListOf<Pair<Int, List<String>>>()
        val observer = object : PlacesObserver {
            override fun onTransition(transition: Int, places: List<VzGeofence>) {
                seen.add(transition to places.map { it.name })
            }
        }
        client.addObserver(observer)
        // Emptying the static in-memory list means the lookup can only find the places in the
        // database.
        GeofenceClient.allGeofences = mutableListOf()
        // The request id is in capitals while the stored id is lower case, and the test expects
        // them to match.
        val triggered = Geofence.Builder().setRequestId("NORTH").setCircularRegion(40.75, -73.98, 80F)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        GeofenceClient.notifyObservers(Geofence.GEOFENCE_TRANSITION_ENTER, listOf(triggered))
        // The observer is removed so later notifications do not reach this test's list.
        client.removeObserver(observer)

        assertEquals(listOf(Geofence.GEOFENCE_TRANSITION_ENTER to listOf("Gate north")), seen)
    }
}
