package com.dranotix.discoveryapi.models

import android.os.Parcel
import android.os.Parcelable
import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * [discoveryID] Discovery ID of Event, Venue or Attraction
 *
 * [hostID] ID of the entity in the host system
 *
 * [name] Name of the Attraction, Event or Venue
 *
 * [isActive] Whether the Event, Venue or Attraction is active
 *
 * [isDiscoverable] Whether the item is discoverable
 *
 * [type] entity type, e.g. event or attraction
 *
 * [prismicImage] prismic image
 *
 * [imageMetadataList] list of image metadata
 *
 * [shareURL] URL for sharing the entity
 *
 * [tmMarketDomain] market domain of the entity
 */
open class DiscoveryAbstractEntity(
        open val discoveryID: String? = null,
        open val hostID: String? = null,
        open val name: String? = null,
        open val isActive: Boolean? = null,
        open val isDiscoverable: Boolean? = null,
        open val type: String? = null,
        open val prismicImage: String? = null,
        open val imageMetadataList: List<DiscoveryImageMetadata>? = null,
        open val shareURL: String? = null,
        var tmMarketDomain: TMMarketDomain? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other or every later field is misread.
     */
    constructor (parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<DiscoveryImageMetadata>().apply {
                // The element count follows the presence flag, so an empty list (1, 0) comes back
                // as an empty list, not null.
                val size: Int = parcel.readInt()
                for (i in 0 until size) {
                    this.add(DiscoveryImageMetadata.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else TMMarketDomain.valueOf(parcel.readString()!!),
    )

    /**
     * Writes only the fields of this class; subclasses that override this must write their own
     * full layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(discoveryID)
        dest.writeString(hostID)
        dest.writeString(name)
        // Copied to a local because the open property cannot be smart-cast after the null check.
        val isActive = this.isActive
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        val isDiscoverable = this.isDiscoverable
        if (isDiscoverable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDiscoverable) 1 else 0)
        }
        dest.writeString(type)
        dest.writeString(prismicImage)
        val imageMetadataList = this.imageMetadataList
        if (imageMetadataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageMetadataList.size)
            for (element in imageMetadataList) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeString(shareURL)
        if (tmMarketDomain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(tmMarketDomain?.name)
        }
    }

    /**
     * No file descriptors are written, so no special content flags are needed.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<DiscoveryAbstractEntity> {
        override fun createFromParcel(parcel: Parcel): DiscoveryAbstractEntity {
            return DiscoveryAbstractEntity(parcel)
        }

        override fun newArray(size: Int): Array<DiscoveryAbstractEntity?> {
            return arrayOfNulls(size)
        }
    }
}
