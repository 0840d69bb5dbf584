/*
 * Two Parcelable models written by hand rather than through Parcelize. Each writeToParcel and its
 * CREATOR must use the same field order and matching write and read calls, because a parcel
 * carries values without names.
 */
package com.dranotix.discoveryapi.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One image of an event, attraction or venue.
 */
data class DiscoveryImageMetadata(
    val ratio: String? = null,
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val isFallbackImage: Boolean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ratio)
        dest.writeString(url)
        // writeValue rather than writeInt, so a null Int survives; readValue then returns null for
        // it.
        dest.writeValue(width)
        dest.writeValue(height)
        dest.writeValue(isFallbackImage)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the class exposes the static CREATOR field that Parcelable
     * loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<DiscoveryImageMetadata> {
        /**
         * Reads must follow writeToParcel's order exactly: ratio, url, width, height, then the
         * fallback flag.
         */
        override fun createFromParcel(parcel: Parcel): DiscoveryImageMetadata = DiscoveryImageMetadata(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        /**
         * Used for arrays of this type; every slot starts null.
         */
        override fun newArray(size: Int): Array<DiscoveryImageMetadata?> = arrayOfNulls(size)
    }
}

/**
 * The segment (major category) an entity is classified under.
 */
data class DiscoveryClassification(
    val segmentID: String? = null,
    val segmentName: String? = null,
    val isFamily: Boolean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(segmentID)
        dest.writeString(segmentName)
        dest.writeValue(isFamily)
    }

    override fun describeContents(): Int = 0

    /**
     * Same contract as above: segmentID, segmentName, then the family flag.
     */
    companion object CREATOR : Parcelable.Creator<DiscoveryClassification> {
        override fun createFromParcel(parcel: Parcel): DiscoveryClassification = DiscoveryClassification(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun newArray(size: Int): Array<DiscoveryClassification?> = arrayOfNulls(size)
    }
}
