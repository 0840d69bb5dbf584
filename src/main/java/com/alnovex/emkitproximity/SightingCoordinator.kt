/*
 * Turns geofence transitions into sighting and departure reports sent to a backend.
 * processGeofenceTransition wraps each geofence in a VzSightedPlace and routes enter and dwell
 * codes to sightedPlace and exit codes to departedPlace. Those methods update the shared
 * currentPlaces list and build an EmkitSightingObject tagged Sighted or Departure. submitSighting
 * serializes that object to JSON and hands it to InitGeneralAPIService. start must run before any
 * transition is processed, because every sighting object reads the stored key.
 */
package com.alnovex.emkitproximity

import com.google.gson.Gson
import com.alnovex.emkitproximity.holder.VzSightedPlace
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.holder.EmkitSightingsNotifier
import com.alnovex.initv2.model.EmkitSightingObject
import com.alnovex.initv2.retrofit.InitGeneralAPIService
import com.lanmefen.utils.LanmefenContextProvider
import com.lanmefen.utils.android.geofence.VzGeofence
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.utils.VzCalendar

import kotlin.jvm.JvmStatic

object SightingCoordinator {
    /**
     * This is read in createSightingObject, so processing a transition before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emKitApiKey: String
    /**
     * Holds the places currently being sighted, keyed by id. It is added to on entry and removed
     * from on exit.
     */
    private val currentPlaces = mutableListOf<VzSightedPlace>()

    private const val ENTRY = "Sighted"
    private const val EXIT = "Departure"

    @JvmStatic
    fun start(emKitApiKey: String) {
        this.emKitApiKey = emKitApiKey
    }

    @JvmStatic
    fun getCurrentPlaces(): List<VzSightedPlace> {
        // Returns the backing mutable list itself, so callers see later additions and removals.
        return currentPlaces
    }

    /**
     * Deduplicates by id, so only the first enter or dwell for a given id is stored and submitted.
     * For example, an enter (1) followed by a dwell (4) for the same geofence submits once. Two
     * places that both have a null id also count as duplicates.
     */
    private fun sightedPlace(place: VzSightedPlace?) {
        if (place != null) {
            val existing = currentPlaces.find { p -> p.id == place.id }
            if (existing == null) {
                Logger.e("Geofence Transition: Sighted Place: ${place.name}")
                currentPlaces.add(place)
                submitSighing(place)
            }
        }
    }

    /**
     * A null id skips both the removal and the report. Otherwise every entry with that id is
     * removed, and a departure is submitted even if the place was never recorded.
     */
    private fun departedPlace(place: VzSightedPlace?) {
        if (place != null) {
            val id = place.id
            if (id != null) {
                Logger.e("Geofence Transition: Departure Place: ${place.name}")
                currentPlaces.removeAll { p -> p.id == id }
                submitDeparture(place)
            }
        }
    }

    @JvmStatic
    fun processGeofenceTransition(transition: Int, places: List<VzGeofence>) {
        // Transition codes: 1 = enter, 4 = dwell, 2 = exit
        when (transition) {
            // Enter and dwell are handled identically, and sightedPlace's dedup absorbs the
            // repeat. Codes other than 1, 2 and 4 are ignored.
            1, 4 -> {
                places.forEach { geofence ->
                    val place = VzSightedPlace(geofence.id, geofence.name)
                    sightedPlace(place)
                }
            }
            2 -> {
                places.forEach { geofence ->
                    val place = VzSightedPlace(geofence.id, geofence.name)
                    departedPlace(place)
                }
            }
            else -> { }
        }
    }

    /**
     * Returns null when there is no app context, which makes both submit paths do nothing. The
     * user id fills both receiver fields, and the place id fills both transmitter id and
     * transmitter owner id.
     */
    private fun createSightingObject(eventType: String = ENTRY, place: VzSightedPlace): EmkitSightingObject? {
        val appCtx = LanmefenContextProvider.appContext ?: return null
        val config = InitConfig.buildInitCore(appCtx)

        return EmkitSightingObject().apply {
            receiver_name = ""
            receiver_owner_id = config.vzUserId
            emKitApiKey = this@SightingCoordinator.emKitApiKey
            time = VzCalendar().toString("yyyy-MM-dd HH:mm:ss")
            user_optin = "1"
            triggering_event = eventType
            receiver_id = config.vzUserId
            transmitter_id = place.id
            transmitter_name = place.name
            transmitter_owner_id = place.id
        }
    }

    private fun submitSighing(place: VzSightedPlace) {
        val sighting = createSightingObject(ENTRY, place)
        sighting?.let(this::submitSighting)
    }

    private fun submitDeparture(place: VzSightedPlace) {
        val sighting = createSightingObject(EXIT, place)
        sighting?.let(this::submitSighting)
    }

    /**
     * Creates a new service and Gson instance on each call. onFailure is empty, so a failed
     * submission is not retried, and the place stays in currentPlaces regardless of the outcome.
     */
    private fun submitSighting(sightingObject: EmkitSightingObject) {
        val appCtx = LanmefenContextProvider.appContext ?: return
        val service = InitGeneralAPIService(appCtx)

        val gson = Gson()
        val jsonString: String = gson.toJson(sightingObject)

        service.submitSightings(jsonString, object : EmkitSightingsNotifier {
            override fun onTraceMessageId(traceMessageId: String?) {
                if (traceMessageId != null) {
                    Logger.i("Trace", traceMessageId)
                }
            }

            override fun onSuccess(response: String) {
                Logger.i("Sighting submitted successfully")
            }

            override fun onFailure() {
            }
        })
    }
}
