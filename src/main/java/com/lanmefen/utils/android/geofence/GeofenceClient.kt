/*
 * Registers circular geofences with the Play services geofencing client and reports enter and exit
 * transitions to observers. createAndRegister takes a list, or loads one from the Room database,
 * saves it and builds one request. The request is delivered through a broadcast PendingIntent
 * aimed at GeofenceBroadcastReceiver. If that registration fails with status 1004, the class falls
 * back to location updates, judging entries and exits by distance. Those checks run against the
 * companion's cached allGeofences and onGeofences, which every instance shares. Each instance also
 * watches the process lifecycle so the fallback restarts whenever the app returns to the
 * foreground.
 */
package com.lanmefen.utils.android.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.android.geofence.repository.VzRoomsClient
import com.lanmefen.utils.logs.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GeofenceClient(context: Context) : LifecycleEventObserver {
    
    companion object {
        
        /**
         * Set to true only by the 1004 failure path and back to false by a successful
         * registration; onStateChanged reads it on every ON_START.
         */
        private var usingForegroundServices: Boolean = false
        
        /**
         * Shared by all instances; being a set, adding an equal observer twice keeps one entry.
         */
        internal val observers: MutableSet<PlacesObserver> = HashSet()
        
        /**
         * Passes already-resolved geofences straight through on the caller's thread.
         */
        fun notifyObservers(transition: Int, places: List<VzGeofence>) {
            Logger.e("Geofence Transition: ${transition} - Geofence notifyObservers")
            observers.forEach {
                it.onTransition(transition, places)
            }
        }
        
        /**
         * Maps each Play services geofence to its cached VzGeofence by request id and drops ids
         * with no match. A null list still notifies observers, with an empty list. runBlocking
         * holds the caller until any database load and all callbacks finish.
         */
        internal fun notifyObservers(transition: Int, places: List<Geofence>?) {
            runBlocking {
                launch {
                    val list: MutableList<VzGeofence> = mutableListOf()
                    Logger.e("Geofence Transition: Geofence notifyObservers")
                    places?.forEach {
                        val item = getVzGeofence(it.requestId)
                        if (item != null) list.add(item)
                    }
                    observers.forEach {
                        it.onTransition(transition, list)
                    }
                }
            }
        }
        
        
        /**
         * allGeofences holds every registered geofence; onGeofences holds those the last
         * foreground check found the device inside. Both become null when the database or its DAO
         * is null.
         */
        internal var allGeofences: List<VzGeofence>? = mutableListOf()
        internal var onGeofences: List<VzGeofence>? = mutableListOf()
        
        internal suspend fun getVzGeofence(id: String) : VzGeofence? {
            // Reloads only when the cache is an empty list; a null cache skips the load and the
            // lookup returns null.
            if (allGeofences?.isEmpty() == true) {
                loadGeofenceFromDatabase()
            }
            return findVzGeofenceById(id)
        }
        
        /**
         * Replaces both caches wholesale with the stored rows.
         */
        internal suspend fun loadGeofenceFromDatabase() {
            val geofenceDao = VzRoomsClient.getDatabase()?.geofenceDao()
            val inGeofenceDao = VzRoomsClient.getDatabase()?.inGeofenceDao()
            
            allGeofences = geofenceDao?.getAll()
            onGeofences = inGeofenceDao?.getAll()?.toMutableList()
        }
        
        private fun findVzGeofenceById(id: String): VzGeofence? {
            // Matches ids ignoring case; if ids repeat, the first match wins.
            return allGeofences?.firstOrNull { id.equals(it.id, ignoreCase = true) }
        }
    }
    
    private var geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    private val fusedLocationProvider: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so every instance gets the same PendingIntent
     * and removeGeofences covers geofences added by any of them. It is mutable so location
     * services can attach the transition data to the intent.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    
    fun addObserver(observer: PlacesObserver) {
        observers.add(observer)
    }
    
    fun removeObserver(observer: PlacesObserver) {
        observers.remove(observer)
    }
    
    /**
     * With a list of three geofences, the cache is replaced, three rows are inserted and a single
     * request holding three geofences is sent.
     */
    fun createAndRegister(geofenceList: List<VzGeofence>?) {
        // runBlocking waits for the load, so the empty check below sees the loaded result.
        if (geofenceList == null) runBlocking { launch { loadGeofenceFromDatabase() } }
        else allGeofences = geofenceList
        
        if (allGeofences.isNullOrEmpty()) return
        
        // Saves the list so getVzGeofence can resolve request ids from the database when the
        // in-memory cache is empty; the return above ensures the list is non-null here.
        runBlocking { launch { VzRoomsClient.getDatabase()?.geofenceDao()?.insertAll(allGeofences!!) } }
        
        val geofence: MutableList<Geofence> = mutableListOf()
        allGeofences?.forEach {
            geofence.add(createGeofence(it.id, it.getLatitude(), it.getLongitude(), it.getRadius()))
        }
        // A successful registration turns the location-update fallback off.
        geofencingClient.addGeofences(getGeofencingRequest(geofence), geofencePendingIntent)
            .addOnSuccessListener {
                usingForegroundServices = false
                stopForegroundGeofencing()
                Logger.e("Geofence addOnSuccessListener")
            }
            .addOnFailureListener { e ->
                if (e is ApiException) {
                    // Fall back to tracking location updates while the app is in the foreground
                    if (e.statusCode == 1004) {
                        usingForegroundServices = true
                        startForegroundGeofencing()
                        Logger.e("Started Foreground Geofencing")
                    }
                }
                Logger.e("Geofence addOnFailureListener: $e")
            }
    }
    
    @SuppressLint("MissingPermission")
    private fun startForegroundGeofencing() {
        // Checks each fresh location against the cached geofences; failures are ignored.
        AndroidUtils.requestLocationUpdates(fusedLocationProvider, object : LocationListener {
            override fun onSuccess(response: Location) {
                Logger.e("Received a fresh location")
                findLocationsUserIsIn(response)
            }
            override fun onFailure(errorMessage: String?) { }
        }, false)
    }
    
    @SuppressLint("MissingPermission")
    private fun stopForegroundGeofencing() {
        Logger.e("Removing foreground services")
        AndroidUtils.requestLocationUpdates(fusedLocationProvider, object : LocationListener {
            override fun onSuccess(response: Location) { }
            override fun onFailure(errorMessage: String?) { }
        }, true)
    }

    private fun removeAll() {
        geofencingClient.removeGeofences(geofencePendingIntent).addOnSuccessListener {}
            .addOnFailureListener {}
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Resumes location updates only while the fallback is active.
        if (usingForegroundServices && event == Lifecycle.Event.ON_START) {
            startForegroundGeofencing()
            Logger.e("Started Foreground Geofencing")
        }
    }

    private fun createGeofence(id: String, latitude: Double, longitude: Double, radius: Float): Geofence {
        // Fires on enter and exit only, and the geofence stays registered until removed.
        return Geofence.Builder()
            .setRequestId(id)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(latitude, longitude, radius)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }

    private fun getGeofencingRequest(geofenceList: MutableList<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            // Sends an immediate enter for any geofence the device is already inside at
            // registration.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(geofenceList)
        }.build()
    }

    private fun findLocationsUserIsIn(currentLocation: Location) {
        runBlocking {
            launch {
                
                if (allGeofences?.isEmpty() == true) {
                    loadGeofenceFromDatabase()
                }
                
                // Exits must be found before entries, because getEntries replaces onGeofences with
                // only the geofences in range. Computed afterwards, getExits would test that new
                // set and always find nothing.
                var exits = getExits(currentLocation)
                var entries = getEntries(currentLocation)
                
                if (exits.isNotEmpty()) notifyObservers(Geofence.GEOFENCE_TRANSITION_EXIT, exits)
                if (entries.isNotEmpty()) notifyObservers(Geofence.GEOFENCE_TRANSITION_ENTER, entries)
            }
        }
    }

    private fun getEntries(
        currentLocation: Location
    ): List<VzGeofence> {
        val entries: MutableList<VzGeofence> = mutableListOf()
        val newOnGeofences: MutableList<VzGeofence> = mutableListOf()
        // Example: a device 80 m from a centre with a 100 m radius lands in newOnGeofences. It
        // counts as an entry only if its id was absent from the previous onGeofences.
        allGeofences?.forEach { geofence ->
            val geofenceLocation = Location("").apply {
                latitude = geofence.getLatitude()
                longitude = geofence.getLongitude()
            }
            val distanceTo = currentLocation.distanceTo(geofenceLocation)
            if (distanceTo <= geofence.getRadius()) {
                newOnGeofences.add(geofence)
                if (!contains(onGeofences, geofence)) {
                    entries.add(geofence)
                }
            }
        }
        // The current set replaces the old one and is stored by delete-then-insert, so the inside
        // state can be reloaded from the database.
        onGeofences = newOnGeofences
        
        runBlocking { launch {
            val inGeofenceDao = VzRoomsClient.getDatabase()?.inGeofenceDao()
            inGeofenceDao?.deleteAll()
            if (onGeofences?.isNotEmpty() == true) {
                onGeofences?.let { list ->
                    inGeofenceDao?.insertAll(list)
                }
            }
        } }
        
        return entries
    }

    private fun getExits(
        currentLocation: Location
    ): List<VzGeofence> {
        val exits: MutableList<VzGeofence> = mutableListOf()
        onGeofences?.forEach { geofence ->
            val geofenceLocation = Location("").apply {
                latitude = geofence.getLatitude()
                longitude = geofence.getLongitude()
            }
            val distanceTo: Float = currentLocation.distanceTo(geofenceLocation)
            // Strictly greater than the radius, matching the <= in getEntries, so a device exactly
            // on the boundary counts as inside.
            if (distanceTo > geofence.getRadius()) {
                exits.add(geofence)
            }
        }
        return exits
    }
    
    /**
     * Compares ids ignoring case; a null list contains nothing.
     */
    private fun contains(items: List<VzGeofence>?, item: VzGeofence): Boolean {
        items?.forEach {
            if (item.id.equals(it.id, true)) return true
        }
        return false
    }
}
