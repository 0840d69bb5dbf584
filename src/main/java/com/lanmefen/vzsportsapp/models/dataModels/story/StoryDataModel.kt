/*
 * Describes one story, with a default for every field, and flattens it into a Parcel.
 * writeToParcel and CREATOR must walk the fields in the same order. Nullable Ints are written as a
 * 0/1 presence flag followed by the value. The photo list is written as a count followed by each
 * photo's own parcel form.
 */
package com.lanmefen.vzsportsapp.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.vzsportsapp.models.enums.StoryType

data class StoryDataModel(
    val id: String = "",
    val title: String = "",
    val date: String = "",
    val url: String = "",
    val pictureUrl: String = "",
    val content: String = "",
    val author: String = "",
    val isYtVideo:Boolean = false,
    val ytVideoId: String?=null,
    val videoListId: String?=null,

    val storyType: StoryType = StoryType.Article,
    val webLink: String = "",
    val videoUrl: String = "",

    val storyIcon: Int?=null,
    val photos: List<PhotoDataModel> = listOf(),
    val index: Int?=null
):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryDataModel> {
            override fun createFromParcel(parcel: Parcel) = StoryDataModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),

                StoryType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,

                if (parcel.readInt() == 0) null else parcel.readInt(),
                mutableListOf<PhotoDataModel>().apply{
                    // Reads the count written from photos.size, then decodes that many photos
                    // inline from the same Parcel. This makes PhotoDataModel's field order part of
                    // this layout.
                    repeat(parcel.readInt()){
                        add(PhotoDataModel.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            override fun newArray(size: Int) = arrayOfNulls<StoryDataModel>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(url)
        parcel.writeString(pictureUrl)
        parcel.writeString(content)
        parcel.writeString(author)
        parcel.writeInt(if (isYtVideo) 1 else 0)
        // writeString accepts null here, and the reader leaves these two nullable instead of
        // forcing them with !!.
        parcel.writeString(ytVideoId)
        parcel.writeString(videoListId)
        // The enum travels by name, and StoryType.valueOf throws IllegalArgumentException on read
        // if the name matches no constant.
        parcel.writeString(storyType.name)
        parcel.writeString(webLink)
        parcel.writeString(videoUrl)
        // Example: storyIcon = 5 writes 1 then 5. A null value writes only 0, and the reader skips
        // the second read when it sees 0.
        if(storyIcon == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(storyIcon)
        }
        parcel.writeInt(photos.size)
        photos.forEach { it.writeToParcel(parcel, flags) }
        if(index == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(index)
        }
    }
}
