/*
 * Holds two nullable login switches from remote config. Each is parcelled as a presence int
 * followed by a 1/0 value when present, and createFromParcel reads them in the same order.
 * GlobalSettings writes and reads this data inline within its own parcel.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("TMSSO")
    val tMLogin: Boolean?,
    @SerializedName("LanmefenSignin")
    val lanmefenSignIn: Boolean?,
    ): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each value is preceded by a presence flag (0 = null, 1 = present)
        if (tMLogin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (tMLogin) 1 else 0)
        }
        if (lanmefenSignIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (lanmefenSignIn) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

   companion object CREATOR : Parcelable.Creator<Login> {
        override fun createFromParcel(parcel: Parcel): Login {
            // The left-to-right evaluation of arguments makes tMLogin's ints be read before
            // lanmefenSignIn's. For example, the ints 0, 1, 1 give tMLogin null and lanmefenSignIn
            // true.
            return Login(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Login?> {
            return arrayOfNulls(size)
        }
    }
}
