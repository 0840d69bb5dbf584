/*
 * Receives Radar SDK callbacks and acts only on event batches. From the first event and the user
 * it builds a VzRadarLocation and a mapped VzRadarEventType. It stores them in
 * RadarClient.userRadarEventType, then notifies RadarClient.radarNotifier if one is set. Errors,
 * location updates and log messages are ignored.
 */
package com.lanmefen.utils.android.geofence

import android.content.Context
import android.location.Location

import io.radar.sdk.Radar
import io.radar.sdk.RadarReceiver
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarUser

class VzRadarReceiver : RadarReceiver() {
    override fun onEventsReceived(
        context: Context,
        events: Array<RadarEvent>,
        user: RadarUser?
    ) {
        // An empty batch changes nothing, so the previously stored event remains.
        if (events.isNotEmpty()) {
            val name: String = user?.place?.name ?: ""
            // With no user or location, toString on null yields the text "null", not an empty
            // string.
            val lat: String = user?.location?.latitude.toString()
            val lon: String = user?.location?.longitude.toString()
            // Only the first event in the batch is read. Later events in the same batch are never
            // reported.
            val id: String = events[0]._id

            val locationDetails = VzRadarLocation(lat, lon, name, id)
            // Any type outside the mapped ones stays NONE.
            var eventType = VzRadarEventType.NONE
            if (events[0].type == RadarEvent.RadarEventType.USER_ENTERED_PLACE) {
                eventType = VzRadarEventType.USER_ENTERED_PLACE
            } else if (events[0].type == RadarEvent.RadarEventType.USER_EXITED_PLACE) {
                eventType = VzRadarEventType.USER_EXITED_PLACE
            } else if (events[0].type == RadarEvent.RadarEventType.USER_DWELLED_IN_GEOFENCE) {
                eventType = VzRadarEventType.USER_DWELLED_IN_GEOFENCE
            } else if (events[0].type == RadarEvent.RadarEventType.USER_ENTERED_GEOFENCE) {
                eventType = VzRadarEventType.USER_ENTERED_GEOFENCE
            } else if (events[0].type == RadarEvent.RadarEventType.USER_EXITED_GEOFENCE) {
                eventType = VzRadarEventType.USER_EXITED_GEOFENCE
            } else if (events[0].type == RadarEvent.RadarEventType.USER_EXITED_GEOFENCE) {
                eventType = VzRadarEventType.USER_EXITED_GEOFENCE
            }

            // The shared value is written before the notifier runs, so the notifier already sees
            // the updated event.
            RadarClient.userRadarEventType = VzRadarEvent(locationDetails, eventType)
            RadarClient.radarNotifier?.onRadarDetected(locationDetails, eventType)
        }
    }

    override fun onError(context: Context, status: Radar.RadarStatus) {

    }

    override fun onLocationUpdated(
        context: Context,
        location: Location,
        user: RadarUser
    ) {

    }

    override fun onClientLocationUpdated(
        context: Context,
        location: Location,
        stopped: Boolean,
        source: Radar.RadarLocationSource
    ) {

    }

    override fun onLog(context: Context, message: String) {

    }
}
