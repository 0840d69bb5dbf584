/*
 * Describes the venue framework HTTP endpoints for Retrofit, which generates the implementation
 * and decodes each response body into the returned DTO. Keys and app ids fill path segments, while
 * filters and paging become query parameters. Every path starts with a slash, so Retrofit resolves
 * it against the host root and drops any path segments of the base URL.
 */
package com.lanmefen.vzsportsapp.network.venueFWK

import com.lanmefen.vzsportsapp.models.dto.category.CategoryDto
import com.lanmefen.vzsportsapp.models.dto.events.EventDto
import com.lanmefen.vzsportsapp.models.dto.events.EventsResponseDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VenueFwkService {

    @GET("/VenueFwk/story/{emkit_api_key}/{story_id}")
    suspend fun getStoryDetail(
        @Path("emkit_api_key") emkitApiKey: String,
        @Path("story_id") storyId: String
    ): StoryDto

    /**
     * Retrofit leaves null query arguments out of the URL, so unset filters such as venueId or tag
     * are not sent at all.
     */
    @GET("/VenueFwk/V2/story/{apiKey}")
    suspend fun getStoryList(
        @Path("apiKey") apiKey: String,
        @Query("category") category: String? = null,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("content_type") contentType: String?,
        @Query("start_publish_date") startPublishDate: String = "",
        @Query("end_publish_date") endPublishDate: String = "",
        @Query("venueId") venueId:String? = null,
        @Query("tag") tag:String? = null,
        @Query("published_age") publishedAge: String? = null,
        ): StoryResponseDto

    /**
     * Because encoded is set, Retrofit does not escape these values, so callers must pass strings
     * that are already URL-safe, such as comma-joined ids. endDate goes out under the name
     * stop_date.
     */
    @GET("/VenueFwk/EventList/{appId}")
    suspend fun getEventList(
        @Path("appId") appId: String,
        @Query ("start_date", encoded = true) startDate: String? = null,
        @Query ("stop_date", encoded = true) endDate: String? = null,
        @Query("categoryIds", encoded = true) categoryIds: String? = null,
        @Query("tagIds", encoded = true) tagIds: String? = null,
        @Query("size", encoded = true) size: Int? = null,
        @Query("page", encoded = true) page: Int? = null,
        ): EventsResponseDto

    @GET("/VenueFwk/EventLookUp/{appId}")
    suspend fun getEventDetail(
        @Path("appId") appId: String,
        @Query("eventId") eventId: String,
    ): EventDto

    @GET("/VenueFwk/categories/{appId}")
    suspend fun getCategories(
        @Path("appId") appId: String,
    ): List<CategoryDto>
}
