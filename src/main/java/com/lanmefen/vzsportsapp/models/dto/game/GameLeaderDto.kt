package com.lanmefen.vzsportsapp.models.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds one game leader entry, with names, image URL, leader type and score, as Gson maps it from
 * JSON and as it passes between Android components as a Parcelable. The Parcel constructor reads
 * the six fields in the order writeToParcel writes them, so reordering only one side shifts and
 * corrupts every later field.
 */
data class GameLeaderDto(
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("leaderType")
    val leaderType: String?,
    @SerializedName("playerName")
    val playerName: String?,
    @SerializedName("score")
    val score: Int?
) : Parcelable {
    /**
     * score is read last, first as a flag int and then as a value int only when the flag is not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstname)
        dest.writeString(imageUrl)
        dest.writeString(lastname)
        dest.writeString(leaderType)
        dest.writeString(playerName)
        // Presence flag first, then the value when there is one
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(score)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework uses this to rebuild instances through the Parcel constructor and to size
     * arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<GameLeaderDto> {
        override fun createFromParcel(parcel: Parcel): GameLeaderDto {
            return GameLeaderDto(parcel)
        }

        override fun newArray(size: Int): Array<GameLeaderDto?> {
            return arrayOfNulls(size)
        }
    }
}
