package com.lanmefen.utils.android.geofence

import android.content.Context
import android.location.Location
import android.util.Log

import io.radar.sdk.Radar
import io.radar.sdk.RadarTrackingOptions

import org.json.JSONObject

class RadarClient(context: Context, publicKey: String) {

    /**
     * Shared by every instance; the receiver stores the latest event here and calls radarNotifier.
     */
    companion object {
        var radarNotifier: RadarNotifier? = null
        /**
         * event type that will be set up with the latest reading from the radar.
         */
        var userRadarEventType: VzRadarEvent = VzRadarEvent(VzRadarLocation(), VzRadarEventType.NONE)
    }

    /**
     * Each construction initializes Radar with this key and a new receiver.
     */
    init {
        Radar.initialize(
            context,
            publicKey,
            VzRadarReceiver()
        )
    }

    /**
     *
     * Set[Radar.setUserId] as the identifier for user tracking onto third party platform for Radar.
     *
     * @property userId - userId that will be added to the geofence detection system to track the
     * user's motion.
     */
    fun setUserId(userId: String) {
        Radar.setUserId(userId)
    }

    /**
     *
     * Start [RadarClient.startProximity] as a wrapper method. it will set[Radar.RadarTrackingOptions]
     * to the default interval of 150.
     */
    fun startProximity() {
        setDefaultInterval()
    }

    /**
     *
     * To Stop[RadarClient.stopProximity] all proximity/geofence listeners.
     */
    fun stopProximity() {
        Radar.stopTracking()
    }

    /**
     * Set[Radar.RadarTrackingOptions] to the default interval time of 150
     */
    fun setDefaultInterval() {
        // Every sync and update interval of the RESPONSIVE preset is set to 150 before tracking
        // starts.
        val options = RadarTrackingOptions.RESPONSIVE
        options.desiredSyncInterval = 150
        options.desiredStoppedUpdateInterval = 150
        options.fastestStoppedUpdateInterval = 150
        options.desiredMovingUpdateInterval = 150
        options.fastestMovingUpdateInterval = 150

        Radar.startTracking(options)
    }

    /**
     * Set[Radar.RadarTrackingOptions] to the start interval time of 20
     */
    fun setStartInterval() {
        // One value is applied to every interval of the CONTINUOUS preset.
        val startInterval = 20
        val options = RadarTrackingOptions.CONTINUOUS
        options.desiredSyncInterval = startInterval
        options.desiredStoppedUpdateInterval = startInterval
        options.fastestStoppedUpdateInterval = startInterval
        options.desiredMovingUpdateInterval = startInterval
        options.fastestMovingUpdateInterval = startInterval

        Radar.startTracking(options)
    }

    /**
     *
     * To pass the Airship service and session ID to the Radar service. it will pass the channel and
     * session ID in use as Radar metadata.
     *
     * @property channelId - would be of type [String] so that we can understand the Airship
     * Channel Id.
     *
     * @property sessionId - would be of type [String] so we can use that for sessio id
     * assigned to Airship identification.
     */
    fun setAirship(channelId: String, sessionId: String) {
        // Both IDs are sent together as a single metadata object.
        Radar.setMetadata(
            JSONObject().put(
                        "airshipChannelId",
                        channelId
                    ).put(
                        "airshipSessionId",
                        sessionId
                    )
        )
    }

    /**
     * To get the location of the user using the Radar location system. If no location is
     * available, latitude and longitude of 0 are sent back.
     *
     * @property observer - To send back a string of data.
     *
     */
    fun getUserGeofence(observer: InterfaceLocationObserver) {
        // The observer receives either the fix or zero coordinates, for example {"latitude":
        // 0,"longitude": 0}, when no location is returned.
        var result = ""
        try {

            Radar.getLocation(object : Radar.RadarLocationCallback {
                override fun onComplete(
                    radarStatus: Radar.RadarStatus,
                    location: Location?,
                    stopped: Boolean
                ) {
                    Log.d("", "")

                    if (location != null) {
                        result = "{\"latitude\": ${location.latitude},\"longitude\": ${location.longitude}}"
                        observer.onLocation(result)
                    } else {
                        result = "{\"latitude\": 0,\"longitude\": 0}"
                        observer.onLocation(result)
                    }
                }

            })
        } catch (exception: Exception) {
            // Only exceptions thrown while calling getLocation reach here; the callback itself may
            // run later.
            result = "{\"latitude\": 0,\"longitude\": 0}"

            observer.onLocation(result)
        }
    }
}
