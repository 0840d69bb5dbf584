/*
 * Holds one player's per-game stats as a string-to-string map, alongside name and profile fields,
 * mapped by Gson and passed as a Parcelable. The map is flattened into a presence flag, an entry
 * count and alternating key and value strings, so the reader and writer must agree on that layout
 * and on the field order around it.
 */
package com.lanmefen.vzsportsapp.models.dto.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GamePlayerStatsDto(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("playerStats")
    val playerStats: Map<String, String>?,
    @SerializedName("profileId")
    val profileId: String?,
    @SerializedName("profileName")
    val profileName: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.let {
            if(parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps entries in the order they were written, and each pass
                // reads the key before its value, matching writeToParcel.
                val map = LinkedHashMap<String?, String?>(size)
                for(i in 0 until size) map[parcel.readString()] = parcel.readString()
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String>
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        if(playerStats == null)
            dest.writeInt(0)
        else {
            // An empty map still writes flag 1 and size 0, so it comes back as an empty map rather
            // than null.
            dest.writeInt(1)
            dest.writeInt(playerStats.size)
            playerStats.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeString(profileId)
        dest.writeString(profileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlayerStatsDto> {
        override fun createFromParcel(parcel: Parcel): GamePlayerStatsDto {
            return GamePlayerStatsDto(parcel)
        }

        override fun newArray(size: Int): Array<GamePlayerStatsDto?> {
            return arrayOfNulls(size)
        }
    }
}
