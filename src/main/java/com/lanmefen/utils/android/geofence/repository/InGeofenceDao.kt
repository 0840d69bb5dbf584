/*
 * Room DAO for the in_geofence table that reads every row, writes a list of rows or empties the
 * table, each as a suspend call.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * The geofences the user was last found inside, kept across restarts.
 */
@Dao
interface InGeofenceDao {
    @Query("SELECT * FROM in_geofence")
    suspend fun getAll(): List<VzGeofence>

    /**
     * Rows are keyed by id, so writing a geofence whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(geofences: List<VzGeofence>)

    @Query("DELETE FROM in_geofence")
    suspend fun deleteAll()
}
