/*
 * Carries three ad unit ID strings and a nullable adid flag from remote config, mapped by Gson and
 * passed through a Parcel. writeToParcel and createFromParcel both use the order of three strings
 * followed by the flagged Boolean.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoogleAdid(
    @SerializedName("AddUnitId1")
    val addUnitId1: String?,
    @SerializedName("AddUnitId2")
    val addUnitId2: String?,
    @SerializedName("AddUnitId3")
    val addUnitId3: String?,
    @SerializedName("Adid")
    val adid: Boolean?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addUnitId1)
        dest.writeString(addUnitId2)
        dest.writeString(addUnitId3)
        // Presence flag (0 = null, 1 = present) followed by the value
        if (adid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (adid) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoogleAdid> {
        override fun createFromParcel(parcel: Parcel): GoogleAdid {
            // The last argument reads a presence int and then reads the value only when that int
            // is non-zero. For example, the ints 1, 1 give true and a single 0 gives null.
            return GoogleAdid(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GoogleAdid?> {
            return arrayOfNulls(size)
        }
    }
}
