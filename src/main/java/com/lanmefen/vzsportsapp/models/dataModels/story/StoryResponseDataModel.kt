/*
 * Wraps a page of stories with a last-page flag and a total item count. It is parcelled as the
 * story count, each story's parcel form, the flag as 0/1, then the total.
 */
package com.lanmefen.vzsportsapp.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable

data class StoryResponseDataModel(
    val stories: List<StoryDataModel>,
    val isLastPage: Boolean,
    val totalItems: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryResponseDataModel> {
            override fun createFromParcel(parcel: Parcel) = StoryResponseDataModel(
                mutableListOf<StoryDataModel>().apply {
                    // Calls StoryDataModel.CREATOR once per written count. An empty list writes 0
                    // and reads back as an empty list.
                    repeat(parcel.readInt()) { add(StoryDataModel.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readInt() != 0,
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<StoryResponseDataModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stories.size)
        stories.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isLastPage) 1 else 0)
        parcel.writeInt(totalItems)
    }
}
