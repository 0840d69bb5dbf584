/*
 * Declares Retrofit suspend endpoints for searching attractions and fetching attraction details
 * from the discovery v2 API. Each returns the raw Response, so callers must check success and the
 * body themselves; every call also sends a domain query parameter.
 */
package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.models.DiscoveryAttractionDetailsResponse
import com.dranotix.discoveryapi.models.DiscoveryAttractionsContainerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DiscoveryAttractionService {
    /**
     * Each map entry becomes a query pair, with domain added as its own parameter.
     */
    @GET("discovery/v2/attractions")
    suspend fun getAttractionSearchDetails(
        @QueryMap queryParams: Map<String, String>,
        @Query("domain") domain: String

    ): Response<DiscoveryAttractionsContainerResponse>

    /**
     * The id fills the path segment, while extensions and domain go in the query.
     */
    @GET("discovery/v2/attractions/{id}")
    suspend fun getDiscoveryAttractionDetails(
        @Path("id") id: String,
        @Query("extensions") extensions: String,
        @Query("domain") domain: String
    ): Response<DiscoveryAttractionDetailsResponse>

    /**
     * This overload sends the id as a query parameter to the legacy path.
     */
    @GET("discovery/v2/attractions/legacy")
    suspend fun getLegacyAttractionDetails(
        @Query("id") id: String,
        @Query("extensions") extensions: String,
        @Query("domain") domain: String
    ): Response<DiscoveryAttractionsContainerResponse>

    /**
     * Kotlin picks this overload from its map argument.
     */
    @GET("discovery/v2/attractions.json")
    suspend fun getLegacyAttractionDetails(
        @QueryMap queryParams: Map<String, String>,
        @Query("domain") domain: String
    ): Response<DiscoveryAttractionsContainerResponse>
}
