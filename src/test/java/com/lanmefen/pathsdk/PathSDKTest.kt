/*
 * Builds a PathManager from a small one-level venue and queries routes from A to C. The venue
 * comes once from an inline JSON string and once from a MockWebServer URL. It has three geocodes,
 * two paths A–B and B–C, and one direction keyed by the sequence A, B, C. load waits for PathSDK's
 * asynchronous callback by sleeping and idling the main looper, for up to five seconds.
 */
package com.lanmefen.pathsdk

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paths load from inline JSON and from a URL; routes A -> B -> C come back with their turn. */
@RunWith(RobolectricTestRunner::class)
class PathSDKTest {
    /**
     * A sits at the origin, B is 0.001 degrees east of A, and C is 0.001 degrees north of B. So
     * the route A→B→C has two legs and turns at B.
     */
    private val paths = """{"locationId":"venue","levels":[{"levelId":"1",
        "geocodes":[{"geocodeId":"A","latitude":0,"longitude":0},{"geocodeId":"B","latitude":0,"longitude":0.001},
                    {"geocodeId":"C","latitude":0.001,"longitude":0.001}],
        "paths":[{"pathId":"ab","geocodes":["A","B"]},{"pathId":"bc","geocodes":["B","C"]}],
        "directions":[{"directionId":"A<~~>B<~~>C","text":"Turn left"}]}]}"""

    private fun load(config: PathSDKConfig): PathManager? {
        var manager: PathManager? = null
        // The callback hands over the manager once loading is done; until then manager stays null.
        PathSDK.getInstance(ApplicationProvider.getApplicationContext(), config) { manager = it }
        // There is a five-second deadline. On timeout load returns null, and the callers' !! then
        // fails the test.
        val end = System.currentTimeMillis() + 5000
        while (manager == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Idling lets a callback posted to the main thread run between sleeps.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return manager
    }

    @Test
    fun routeFromJsonHasBothLegsAndTheTurn() {
        // The bounds reach 0.01 degrees each way from the origin. They hold A, B and C but not the
        // start point (1, 1) used below.
        val venue = LatLngBounds(LatLng(-0.01, -0.01), LatLng(0.01, 0.01))
        val manager = load(PathSDKConfig.Builder().loadFromJson(paths).setGeofenceBounds(venue).build())!!

        val meta = manager.findAll(0.0, 0.0, 0.001, 0.001, false)
        // Each leg is 0.001 degrees, about 111 m near the equator, so the two legs add up to about
        // 222 m. The range leaves room for the exact distance formula.
        assertTrue("distance ${meta.distance}", meta.distance in 215f..230f)
        // The path is expected to have two entries for the two legs.
        assertEquals(2, manager.findPath(0.0, 0.0, 0.001, 0.001, false).size)
        val turns = manager.getDirections(0.0, 0.0, 0.001, 0.001, false)
        assertEquals(listOf("Turn left"), turns.map { it.text })
        // The turn is placed at B, the shared point of the two paths.
        assertEquals(LatLng(0.0, 0.001), turns[0].location)
        // a start outside the venue gets no route unless asked for
        assertNull(manager.findAll(1.0, 1.0, 0.001, 0.001, false))
        assertNotNull(manager.findAll(1.0, 1.0, 0.001, 0.001, true))
    }

    @Test
    fun pathsUrlIsDownloaded() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(paths))
        server.start()
        try {
            val url = server.url("/paths/venue.json").toString()
            // This config sets no geofence bounds. The query below passes true, the flag the first
            // test shows lets a start outside the venue still get a route.
            val manager = load(PathSDKConfig.Builder().loadFromUrl(url).build())!!
            assertEquals(listOf("Turn left"), manager.getDirections(0.0, 0.0, 0.001, 0.001, true).map { it.text })
            // The server got exactly the path built into the URL.
            assertEquals("/paths/venue.json", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }
}
