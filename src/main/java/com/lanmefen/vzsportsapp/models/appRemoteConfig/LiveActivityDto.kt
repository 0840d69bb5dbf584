/*
 * Holds an audience tag and a name from remote config, and parcels both as plain strings in
 * declaration order.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveActivityDto(
    @SerializedName("audienceTag")
    val audienceTag: String?,
    @SerializedName("name")
    val name: String?
): Parcelable {

    val validTagOrName : String
        get(){
            // Uses audienceTag unless it is null, empty or whitespace-only, then falls back to
            // name, then to "". For example, audienceTag " " with name "x" gives "x". A blank name
            // is still returned as it is.
            return  audienceTag.takeIf { !it.isNullOrBlank() } ?: name ?: ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audienceTag)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveActivityDto> {
        override fun createFromParcel(parcel: Parcel): LiveActivityDto {
            return LiveActivityDto(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveActivityDto?> {
            return arrayOfNulls(size)
        }
    }
}
