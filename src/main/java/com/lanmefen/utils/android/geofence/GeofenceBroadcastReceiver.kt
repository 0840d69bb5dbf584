/*
 * Turns each geofencing broadcast into a GeofencingEvent. Errored events are logged and dropped.
 * For the rest, the transition code and the triggering geofences go to
 * GeofenceClient.notifyObservers.
 */
package com.lanmefen.utils.android.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.lanmefen.utils.logs.Logger

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A null event skips this branch, since null == true is false. It is then only logged,
        // never forwarded.
        if (geofencingEvent?.hasError() == true) {
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            errorMessage.let { Logger.e(it) }
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent?.geofenceTransition
        val triggeringGeofences = geofencingEvent?.triggeringGeofences

        Logger.e("Geofence Transition: $geofenceTransition Places List: $triggeringGeofences")


        if (geofencingEvent != null) {
            // Observers are notified only when a transition code exists. The geofence list passed
            // with it may still be null.
            geofenceTransition?.let { GeofenceClient.notifyObservers(it, triggeringGeofences) }
        }
    }
}
