/*
 * Holds one substitution event: Gson fills the in, out and time strings from JSON, and the player
 * name and card-minute fields are mutable so they can be filled in separately. Android can pass it
 * between components as a Parcelable. Its Parcel form is nine nullable strings in a fixed order,
 * shared by writeToParcel and the private Parcel constructor.
 */
package com.lanmefen.vzsportsapp.managers.liveGameManager.models.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Substitution(@SerializedName("in") val `in`: String?,
                        @SerializedName("out") val out: String?,
                        @SerializedName("time") val time: String?,
                        var playerInName: String?,
                        var playerInYellowCardMin: String?,
                        var playerInRedCardMin: String?,
                        var playerOutName: String?,
                        var playerOutYellowCardMin: String?,
                        var playerOutRedCardMin: String?) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Substitution> {
            override fun createFromParcel(parcel: Parcel): Substitution {
                return Substitution(parcel)
            }

            override fun newArray(size: Int): Array<Substitution?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the nine strings by position, so the order must match writeToParcel exactly. Adding or
     * moving a field on one side without the other shifts every later value into the wrong
     * property.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString())

    /**
     * Zero signals that the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(`in`)
            writeString(out)
            writeString(time)
            writeString(playerInName)
            writeString(playerInYellowCardMin)
            writeString(playerInRedCardMin)
            writeString(playerOutName)
            writeString(playerOutYellowCardMin)
            writeString(playerOutRedCardMin)
        }
    }
}
