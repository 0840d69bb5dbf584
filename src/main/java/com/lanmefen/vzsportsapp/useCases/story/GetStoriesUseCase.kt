/*
 * Loads one page of stories, with optional content type, venue, tag, category and age filters, and
 * maps the response to a data model.
 */
package com.lanmefen.vzsportsapp.useCases.story

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryResponseDataModel
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepository

class GetStoriesUseCase(
    private val repository: VenueFwkRepository
) {
    suspend operator fun invoke(
        page: Int,
        size: Int,
        contentType: String? = null,
        venueId: String? = null,
        tag: String? = null,
        category: String? = null,
        publishedAge: String? = null
    ): Result<StoryResponseDataModel> {
        // mapCatching also turns an exception from toStoryResponseDataModel into a failure, and
        // page and size are handed to that conversion as well.
        return runCatching {
            repository.getStories(
                page = page,
                size = size,
                contentType = contentType,
                venueId = venueId,
                tag = tag,
                category = category,
                publishedAge = publishedAge
            )
        }.mapCatching { it.toStoryResponseDataModel(page, size) }
    }
}
