/*
 * Passes one parsed RadarEvent directly to VzRadarReceiver.onEventsReceived. It checks both the
 * event type sent to RadarClient's static notifier and the location details kept in
 * RadarClient.userRadarEventType.
 */
package com.lanmefen.utils.android.geofence

import androidx.test.core.app.ApplicationProvider
import io.radar.sdk.model.RadarEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Radar events reach RadarClient's shared state and notifier with their mapped type. */
@RunWith(RobolectricTestRunner::class)
class VzRadarReceiverTest {

    @Test
    fun firstEventOfABatchIsMappedAndNotified() {
        // The JSON has an id, a type and a confidence but no geofence or location. The !! fails
        // the test if parsing yields null.
        val event = RadarEvent.fromJson(
            JSONObject("""{"_id":"ev1","type":"user.entered_geofence","createdAt":"2024-05-01T18:00:00.000Z",
                "actualCreatedAt":"2024-05-01T18:00:00.000Z","live":false,"confidence":3}""")
        )!!
        var notified: VzRadarEventType? = null
        // radarNotifier is static, so it is set for this test and cleared again right after the
        // call.
        RadarClient.radarNotifier = object : RadarNotifier {
            override fun onRadarDetected(locationDetails: VzRadarLocation, eventType: VzRadarEventType) {
                notified = eventType
            }
        }

        VzRadarReceiver().onEventsReceived(ApplicationProvider.getApplicationContext(), arrayOf(event), null)
        RadarClient.radarNotifier = null

        assertEquals(VzRadarEventType.USER_ENTERED_GEOFENCE, notified)
        // With no location data in the event, the first two fields hold the text "null", the third
        // is empty, and the last is the event id.
        assertEquals(VzRadarLocation("null", "null", "", "ev1"), RadarClient.userRadarEventType.locationDetails)
    }
}
