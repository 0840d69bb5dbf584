/*
 * Holds one photo's JSON fields as strings, parses its dimensions to integers and maps it to
 * PhotoDataModel with empty-string defaults.
 */
package com.lanmefen.vzsportsapp.models.dto.story

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoDto(
    @SerializedName("height")
    val height: String? = null,
    @SerializedName("imageCaption")
    val imageCaption: String? = null,
    @SerializedName("photoUrl")
    val photoUrl: String? = null,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String? = null,
    @SerializedName("width")
    val width: String? = null
) : Parcelable {
    /**
     * A missing or unparseable width yields 0; for example, "1080px" gives 0.
     */
    val widthInt: Int
        get() = width?.let { runCatching { it.toInt() }.getOrDefault(0) } ?: 0

    val heightInt: Int
        get() = height?.let { runCatching { it.toInt() }.getOrDefault(0) } ?: 0

    fun toPhotoDataModel(): PhotoDataModel {
        // A blank thumbnail falls back to the full photo URL. The photo counts as landscape only
        // when width strictly exceeds height, so a square or unparsed size (0 > 0) does not.
        return PhotoDataModel(
            imageUrl = photoUrl ?: "",
            thumbUrl = thumbnailUrl?.takeIf { it.isNotBlank() } ?: photoUrl ?: "",
            description = imageCaption ?: "",
            isLandscapeRadioImage = widthInt > heightInt
        )
    }
}
