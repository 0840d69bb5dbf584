/*
 * Carries an attraction's Discovery data between Android components by flattening it into a Parcel
 * and rebuilding it. The data class reuses the shared entity fields of DiscoveryAbstractEntity,
 * passing them to its constructor, and adds a test flag, a locale and a classification list.
 * writeToParcel fixes the field order, the Parcel constructor reads that same order back, and
 * CREATOR exposes that constructor to the platform.
 */
package com.dranotix.discoveryapi.models

import android.os.Parcel
import android.os.Parcelable

data class DiscoveryAttraction(
        override val discoveryID: String? = null,
        override val hostID: String? = null,
        override val name: String? = null,
        override val isActive: Boolean? = null,
        override val isDiscoverable: Boolean? = null,
        val isTestAttraction: Boolean? = null,
        override val type: String? = null,
        val locale: String? = null,
        override val prismicImage: String? = null,
        override val imageMetadataList: List<DiscoveryImageMetadata>? = null,
        val classificationList: List<DiscoveryClassification>? = null,
        override val shareURL: String? = null
) : Parcelable, DiscoveryAbstractEntity(discoveryID, hostID, name, isActive, isDiscoverable, type, prismicImage, imageMetadataList, shareURL) {

    /**
     * Each read must match the order and encoding in writeToParcel; a single reordered or missing
     * read shifts every value after it.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<DiscoveryImageMetadata>().apply {
                // The element count follows the presence flag, so an empty list reads back as an
                // empty list rather than null.
                val size: Int = parcel.readInt()
                for (i in 0 until size) {
                    this.add(DiscoveryImageMetadata.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else ArrayList<DiscoveryClassification>().apply {
                val size: Int = parcel.readInt()
                for (i in 0 until size) {
                    this.add(DiscoveryClassification.createFromParcel(parcel))
                }
            },
            parcel.readString()
    )

    /**
     * A nullable Boolean becomes a presence int and then a value int: null writes 0, and false
     * writes 1 then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(discoveryID)
        dest.writeString(hostID)
        dest.writeString(name)
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        if (isDiscoverable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDiscoverable) 1 else 0)
        }
        // The test flag sits between isDiscoverable and type, so this layout differs from the
        // superclass layout, and that class's CREATOR cannot read it.
        if (isTestAttraction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isTestAttraction) 1 else 0)
        }
        dest.writeString(type)
        dest.writeString(locale)
        dest.writeString(prismicImage)
        if (imageMetadataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageMetadataList.size)
            for (element in imageMetadataList) {
                element.writeToParcel(dest, flags)
            }
        }
        // Each classification writes itself in place after its count.
        if (classificationList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(classificationList.size)
            for (element in classificationList) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeString(shareURL)
    }

    /**
     * Named CREATOR so the platform can find it when rebuilding attractions from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DiscoveryAttraction> {
        override fun createFromParcel(parcel: Parcel): DiscoveryAttraction {
            return DiscoveryAttraction(parcel)
        }

        override fun newArray(size: Int): Array<DiscoveryAttraction?> {
            return arrayOfNulls(size)
        }
    }
}
