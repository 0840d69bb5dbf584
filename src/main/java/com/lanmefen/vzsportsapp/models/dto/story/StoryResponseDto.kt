/*
 * Wraps one page of a paged story response and converts it to StoryResponseDataModel, numbering
 * each story by its position across all pages.
 */
package com.lanmefen.vzsportsapp.models.dto.story

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryResponseDataModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryResponseDto(
    @SerializedName("contentList")
    val contentList: List<StoryDto>? = null,
    @SerializedName("lastPage")
    val lastPage: Boolean? = null,
    @SerializedName("number")
    val number: Int? = null,
    @SerializedName("numberOfElements")
    val numberOfElements: Int? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("totalElements")
    val totalElements: Int? = null,
    @SerializedName("totalPages")
    val totalPages: Int? = null
) : Parcelable {
    /**
     * The page number is 1-based: with page 3 and size 10, the first story gets index 20, assuming
     * every earlier page held exactly size items.
     */
    fun toStoryResponseDataModel(page: Int, size: Int): StoryResponseDataModel {
        // A missing lastPage counts as the last page, so only an explicit false allows further
        // paging; a missing total becomes 0.
        return StoryResponseDataModel(
            stories = contentList?.mapIndexed { index, storyDto ->
                storyDto.toStoryDataModel(index = (page - 1) * size + index)
            } ?: emptyList(),
            isLastPage = lastPage != false,
            totalItems = totalElements ?: 0
        )
    }
}
