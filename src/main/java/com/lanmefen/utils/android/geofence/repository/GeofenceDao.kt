/*
 * A Room DAO whose methods all suspend. getAll reads the whole table and deleteAll clears it.
 * insertAll replaces a conflicting row instead of failing the insert.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * Every geofence the app registered, so transitions can be mapped back to places after a restart.
 */
@Dao
interface GeofenceDao {
    @Query("SELECT * FROM geofence")
    suspend fun getAll(): List<VzGeofence>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(geofences: List<VzGeofence>)

    @Query("DELETE FROM geofence")
    suspend fun deleteAll()
}
