/*
 * Holds a geofence's id, name, address, centre and radius. With Gson, id and name map to
 * geofenceId and geofenceName. Coordinates and radius accept strings or numbers, and unparsable
 * strings fall back to defaults instead of throwing.
 */
package com.lanmefen.utils.android.geofence

import com.google.gson.annotations.SerializedName

open class VzGeofence {



    @SerializedName("geofenceId")
    var id = ""
    @SerializedName("geofenceName")
    var name = ""
    private var latitude = 0.0
    private var longitude = 0.0
    private var radius = 0F
    var address = ""

    fun getLatitude(): Double {
        return latitude
    }

    /**
     * Text that is not a number, such as "abc", leaves latitude at 0.0.
     */
    fun setLatitude(latitude: String) {
        try {
            this.latitude = latitude.toDouble()
        } catch (e: Exception) {
            this.latitude = 0.0
        }

    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun setLongitude(longitude: String) {
        try {
            this.longitude = longitude.toDouble()
        } catch (e: Exception) {
            this.longitude = 0.0
        }

    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    /**
     * A zero or negative stored radius reads back as 150. For example, setRadius(-5F) makes this
     * return 150F.
     */
    fun getRadius(): Float {
        return when {
            radius > 0 -> radius
            else -> BEST_RADIUS
        }
    }

    /**
     * Unparsable text stores 150 directly. A parsed zero or negative value is stored unchanged but
     * reported as 150.
     */
    fun setRadius(radius: String) {
        try {
            this.radius = radius.toFloat()
        } catch (e: Exception) {
            this.radius = BEST_RADIUS
        }

    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    companion object {
        private const val BEST_RADIUS = 150F
    }
}
