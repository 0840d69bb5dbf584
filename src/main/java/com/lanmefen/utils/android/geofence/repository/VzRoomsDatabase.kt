/*
 * Room database at schema version 1, with no exported schema file, that gives access to one DAO
 * per geofence table.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * Tables "geofence" and "in_geofence", both rows of VzGeofence; the implementation is
 * VzRoomsDatabase_Impl.
 */
@Database(entities = [VzGeofence::class], version = 1, exportSchema = false)
abstract class VzRoomsDatabase : RoomDatabase() {
    abstract fun geofenceDao(): GeofenceDao
    abstract fun inGeofenceDao(): InGeofenceDao
}
