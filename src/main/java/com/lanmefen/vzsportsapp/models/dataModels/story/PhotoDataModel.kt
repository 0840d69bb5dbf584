/*
 * Holds one photo's URLs, description and landscape flag, and copies them through an Android
 * Parcel; CREATOR reads the fields in exactly the order writeToParcel writes them.
 */
package com.lanmefen.vzsportsapp.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable

data class PhotoDataModel(
    val imageUrl: String,
    val thumbUrl: String,
    val description: String,
    val isLandscapeRadioImage: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoDataModel> {
            override fun createFromParcel(parcel: Parcel) = PhotoDataModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoDataModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(description)
        // The Boolean goes as an Int, 1 or 0, and createFromParcel treats any nonzero value as
        // true.
        parcel.writeInt(if (isLandscapeRadioImage) 1 else 0)
    }
}
