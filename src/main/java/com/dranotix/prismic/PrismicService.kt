/*
 * Retrofit API for an event page's content. It returns the raw Response, so callers check the
 * status code and a null body themselves.
 */
package com.dranotix.prismic

import com.dranotix.prismic.model.PrismicResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The web site's Prismic content of an event page.
 */
interface PrismicService {
    @GET("api/prismic/event/{eventId}")
    suspend fun getPrismicContent(@Path("eventId") eventId: String): Response<PrismicResponse>
}
