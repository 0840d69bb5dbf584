/*
 * Carries one card event: a player id, a time and a type, all nullable strings that Gson maps from
 * the same-named JSON keys. It crosses Android component boundaries through a Parcel, written
 * field by field in writeToParcel and rebuilt by CREATOR.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("playerId")
    val playerId: String?,

    @SerializedName("time")
    val time: String?,

    @SerializedName("type")
    val type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            override fun createFromParcel(parcel: Parcel): Card {
                // Reads the three strings in the order writeToParcel writes them, so reordering
                // either side silently swaps fields.
                return Card(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Card?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playerId)
        dest.writeString(time)
        dest.writeString(type)
    }
}
