/*
 * A category with an optional id and name, filled by Gson from JSON and also passable through an
 * Android Parcel. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.lanmefen.vzsportsapp.models.dto.category

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoryDto (
        @SerializedName("categoryId")
        val categoryId: Int? = null,
        @SerializedName("name")
        val name: String? = null
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                // A 1/0 marker goes before the id so that a null id survives the round trip: id 5
                // writes 1 then 5, while null writes only 0.
                categoryId?.let {
                        dest.writeInt(1)
                        dest.writeInt(it)
                } ?: dest.writeInt(0)
                dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<CategoryDto> {
                override fun createFromParcel(parcel: Parcel): CategoryDto {
                        // Reads the marker first and the id only if the marker is nonzero,
                        // mirroring writeToParcel, so the name read comes next in the right place.
                        return CategoryDto(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString())
                }

                override fun newArray(size: Int): Array<CategoryDto?> {
                        return arrayOfNulls(size)
                }
        }

}
