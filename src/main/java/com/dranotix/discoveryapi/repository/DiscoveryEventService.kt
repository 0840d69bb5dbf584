/*
 * Retrofit interfaces for the event and venue endpoints; searches take a whole query map, while
 * detail calls take the id as a path segment plus fixed query parameters. Each method suspends and
 * returns the raw Response, so callers must check the status and a possibly null body themselves.
 */
package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.DiscoveryVenueDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryEventsContainerResponse
import com.dranotix.discoveryapi.models.DiscoveryVenuesContainerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Shares its simple name with the event service class in the parent package; the import decides
 * which one is meant.
 */
interface DiscoveryEventService {
    @GET("discovery/v2/events.json")
    suspend fun getEvents(@QueryMap queryParams: Map<String, String>): Response<DiscoveryEventsContainerResponse>

    @GET("discovery/v2/events/{id}")
    suspend fun getEventDetails(
        @Path("id") eventId: String,
        @Query("domain") discoveryDomain: String,
        @Query("extensions") discoveryExtension: String,
        @Query("includeTest") discoveryVisibility: String,
        @Query("view") discoveryView: String
    ): Response<DiscoveryEventDetailsResponse>
}

interface DiscoveryVenueService {
    @GET("discovery/v2/venues.json")
    suspend fun getVenueSearchDetails(@QueryMap queryParams: Map<String, String>): Response<DiscoveryVenuesContainerResponse>

    @GET("discovery/v2/venues/{id}")
    suspend fun getVenueDetails(
        @Path("id") id: String,
        @Query("domain") domain: String
    ): Response<DiscoveryVenueDetailsResponse>
}
