/*
 * Holds one drive entry of a game, with its fields mapped from JSON by Gson, and lets it pass
 * between Android components as a Parcelable. A Parcel stores no field names, so writeToParcel and
 * the Parcel constructor must handle the seven fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.lanmefen.vzsportsapp.models.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameDriverEventDto(
    @SerializedName("description")
    val description: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("plays")
    val plays: Int?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("yds")
    val yds: String?,
    @SerializedName("downsAndYdsToGo")
    val downsAndYdsToGo: String?,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; for plays, a flag of 0
     * gives null, and any other flag means the next int is the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(logo)
        // Presence flag first, then the value when there is one
        if (plays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(plays)
        }
        dest.writeString(start)
        dest.writeString(time)
        dest.writeString(yds)
        dest.writeString(downsAndYdsToGo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameDriverEventDto> {
        override fun createFromParcel(parcel: Parcel): GameDriverEventDto {
            return GameDriverEventDto(parcel)
        }

        override fun newArray(size: Int): Array<GameDriverEventDto?> {
            return arrayOfNulls(size)
        }
    }
}
