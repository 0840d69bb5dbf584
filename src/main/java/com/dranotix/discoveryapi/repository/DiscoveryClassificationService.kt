/*
 * Declares Retrofit suspend endpoints that fetch one classification by id or the classification
 * list, each returning the raw Response.
 */
package com.dranotix.discoveryapi.repository

import com.dranotix.discoveryapi.models.classification.ClassificationResponse
import com.dranotix.discoveryapi.models.classification.DiscoveryClassificationData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DiscoveryClassificationService {
    /**
     * The leading slash makes Retrofit resolve both paths from the host root, dropping any path in
     * the base URL.
     */
    @GET("/discovery/v2/classifications/{id}")
    suspend fun getClassificationDetails(
        @Path("id") id: String,
        @QueryMap queryParams: Map<String, String>

    ): Response<DiscoveryClassificationData>

    @GET("/discovery/v2/classifications.json")
    suspend fun getClassifications(
        @QueryMap queryParams: Map<String, String>

    ): Response<ClassificationResponse>
}
