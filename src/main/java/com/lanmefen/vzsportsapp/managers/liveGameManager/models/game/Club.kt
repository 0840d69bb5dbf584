/*
 * Holds a team abbreviation and a logo string from JSON and carries them across a Parcel. CREATOR
 * rebuilds a Club by reading the strings in the order writeToParcel writes them, so both lists
 * must change together.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Club(
    @SerializedName("teamAbbr")
    val teamAbbr: String?,

    @SerializedName("teamLogo")
    val teamLogo: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Club> = object : Parcelable.Creator<Club> {
            override fun createFromParcel(parcel: Parcel): Club {
                return Club(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Club?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null string is written as null and reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(teamAbbr)
        dest.writeString(teamLogo)
    }
}
