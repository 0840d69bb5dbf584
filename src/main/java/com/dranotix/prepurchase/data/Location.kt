/*
 * Holds a geographic point with its market and country, filled from JSON by the Gson field names
 * and passed between Android components as a Parcelable.
 */
package com.dranotix.prepurchase.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Location entity
 */
data class Location(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("localizedLocationName")
    val localizedName: String,
    @SerializedName("marketID")
    val marketID: String,
    @SerializedName("marketName")
    val marketName: String,
    @SerializedName("countryCode")
    val countryCode: String,
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string in the parcel
     * throws because of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(localizedName)
        parcel.writeString(marketID)
        parcel.writeString(marketName)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds Location objects from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
