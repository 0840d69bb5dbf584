/*
 * Carries a venue's coordinates, address, id and name as Gson reads them from JSON, and writes
 * them into an Android Parcel so the object can be passed between components. writeToParcel and
 * CREATOR.createFromParcel share one field order: three strings, the id as a flag and value, then
 * the name.
 */
package com.lanmefen.vzsportsapp.models.dto.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VenueDto(
    @SerializedName("gpsLatitude")
    val gpsLatitude: String? = null,
    @SerializedName("gpsLongitude")
    val gpsLongitude: String? = null,
    @SerializedName("venueAddress")
    val venueAddress: String? = null,
    @SerializedName("venueId")
    val venueId: Int? = null,
    @SerializedName("venueName")
    val venueName: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gpsLatitude)
        parcel.writeString(gpsLongitude)
        parcel.writeString(venueAddress)
        // Presence flag followed by the value, so a null venueId survives the round trip
        if (venueId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(venueId)
        }
        parcel.writeString(venueName)
    }

    /**
     * Zero, as no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding or reordering a field
     * in one but not the other shifts every later value into the wrong property.
     */
    companion object CREATOR : Parcelable.Creator<VenueDto> {
        override fun createFromParcel(parcel: Parcel): VenueDto {
            return VenueDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VenueDto?> {
            return arrayOfNulls(size)
        }
    }
}
