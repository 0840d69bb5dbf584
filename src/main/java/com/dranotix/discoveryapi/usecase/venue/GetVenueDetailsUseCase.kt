/*
 * Fetches one venue by id for the market's domain, maps the body into a DiscoveryVenue with the
 * market, and reports any failure as a Resource.Error.
 */
package com.dranotix.discoveryapi.usecase.venue

import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams
import com.dranotix.discoveryapi.mapper.VenueMapper
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.repository.DiscoveryVenueService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetVenueDetailsUseCase(
    private val eventRepository: DiscoveryVenueService,
    private val venueMapper: VenueMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<GetDiscoveryDetailsParams, DiscoveryVenue>(coroutineDispatcher) {

    override suspend fun execute(parameter: GetDiscoveryDetailsParams): Resource<DiscoveryVenue> {
        val response = eventRepository.getVenueDetails(parameter.id, parameter.discoveryParams.discoveryDomain)
        val body = response.body()
        // A successful response with no body counts as an error, because there is nothing to map.
        // This differs from the attraction list lookup, which maps an empty body to an empty list.
        return if (response.isSuccessful && body != null) {
            Resource.Success(venueMapper.mapFromDiscoveryVenueDetailsData(parameter.discoveryParams.discoveryMarket, body))
        } else {
            // The message is the string form of errorBody(). It reads "null" when the error body
            // is absent, for example on a success that had no body.
            Resource.Error(Throwable("${response.errorBody()}"), null)
        }
    }
}
