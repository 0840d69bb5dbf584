/*
 * Implements the repository by forwarding each call to the Retrofit service and adding identifiers
 * read from global state at the moment of the call. Story calls add the API key from
 * VstConfigurator, event calls add the current app's id from VstAppManager, and categories use the
 * app id the caller passes. Nothing is cached, so every call makes one request, and service
 * exceptions reach the caller unchanged.
 */
package com.lanmefen.vzsportsapp.network.venueFWK

import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dto.category.CategoryDto
import com.lanmefen.vzsportsapp.models.dto.events.EventDto
import com.lanmefen.vzsportsapp.models.dto.events.EventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryResponseDto

class VenueFwkRepositoryImpl(
    private val service: VenueFwkService
): VenueFwkRepository {

    override suspend fun getStories(
        page: Int,
        size: Int,
        contentType: String?,
        venueId: String?,
        tag: String?,
        category: String?,
        publishedAge: String?
    ): StoryResponseDto {
        // Named arguments are needed because the service declares category before page, in a
        // different order from this method. The publish-date range is never passed, so the service
        // defaults apply.
        return service.getStoryList(
            apiKey = VstConfigurator.emkitConfig.emkitApiKey,
            category = category,
            page = page,
            size = size,
            contentType = contentType,
            venueId = venueId,
            tag = tag,
            publishedAge = publishedAge
        )
    }

    override suspend fun getStory(id: String): StoryDto {
        return service.getStoryDetail(VstConfigurator.emkitConfig.emkitApiKey, id)
    }

    override suspend fun getEvents(
        startDate: String?,
        endDate: String?,
        categoryIds: String?,
        tagIds: String?,
        size: Int?,
        page: Int?
    ): EventsResponseDto {
        // With no current app set, an empty app id is passed instead of throwing here. The id is
        // read on every call, so switching apps changes the next request.
        val appId = VstAppManager.currentAppValue?.appId ?: ""
        return service.getEventList(appId, startDate, endDate, categoryIds, tagIds, size, page)
    }

    override suspend fun getEvent(id: String): EventDto {
        val appId = VstAppManager.currentAppValue?.appId ?: ""
        return service.getEventDetail(appId, id)
    }

    override suspend fun getCategories(appId: String): List<CategoryDto> {
        return service.getCategories(appId)
    }
}
