/*
 * Carries one goal's player id and time as read by Gson, plus a playerName var with a null default
 * that can be assigned later. The three strings are parcelled in the same fixed order in which
 * createFromParcel reads them.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Goal(
        @SerializedName("playerId") val playerId: String?,
        @SerializedName("time") val time: String?,
        var playerName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerId)
        parcel.writeString(time)
        parcel.writeString(playerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Goal> {
        override fun createFromParcel(parcel: Parcel): Goal {
            // playerName is restored from the parcel, so a name assigned after deserialization
            // survives the round trip.
            return Goal(
                    playerId = parcel.readString(),
                    time = parcel.readString(),
                    playerName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Goal?> {
            return arrayOfNulls(size)
        }
    }
}
