/*
 * Builds the geofence Room database on first use and caches it, using double-checked locking on
 * the volatile field.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Room
import com.lanmefen.utils.LanmefenContextProvider

/**
 * Opens the geofence database once per process; null while no application context is known.
 */
object VzRoomsClient {
    private const val DATABASE_NAME = "vz_geofences.db"

    @Volatile
    private var database: VzRoomsDatabase? = null

    @JvmStatic
    fun getDatabase(): VzRoomsDatabase? {
        // Returns null whenever the context is missing, even if the database was already built.
        val context = LanmefenContextProvider.context ?: return null
        return database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context, VzRoomsDatabase::class.java, DATABASE_NAME)
                .build().also { database = it }
        }
    }
}
