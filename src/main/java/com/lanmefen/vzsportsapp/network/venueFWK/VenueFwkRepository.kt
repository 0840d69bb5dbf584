/*
 * Declares the suspend calls the app uses to read story lists, single stories, event lists, single
 * events and categories from the venue framework backend. Callers pass only filters and paging,
 * and the implementation adds keys and app ids. Optional filters default to null so callers can
 * leave them out.
 */
package com.lanmefen.vzsportsapp.network.venueFWK

import com.lanmefen.vzsportsapp.models.dto.category.CategoryDto
import com.lanmefen.vzsportsapp.models.dto.events.EventDto
import com.lanmefen.vzsportsapp.models.dto.events.EventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryResponseDto

interface VenueFwkRepository {
    /**
     * Page and size are required here, while for events both are optional.
     */
    suspend fun getStories(
        page: Int,
        size: Int,
        contentType: String? = null,
        venueId: String? = null,
        tag: String? = null,
        category: String? = null,
        publishedAge: String? = null
    ): StoryResponseDto
    suspend fun getStory(id: String): StoryDto
    suspend fun getEvents(
        startDate: String? = null,
        endDate: String? = null,
        categoryIds: String? = null,
        tagIds: String? = null,
        size: Int? = null,
        page: Int? = null
    ): EventsResponseDto
    suspend fun getEvent(id: String): EventDto
    suspend fun getCategories(appId: String): List<CategoryDto>
}
