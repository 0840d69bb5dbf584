/*
 * Runs a venue search. The search parameters become a query through the query mapper, the query is
 * sent through the venue service, and the returned venues are mapped to models for the given
 * market.
 */
package com.dranotix.discoveryapi.usecase.venuesearch

import com.dranotix.discoveryapi.entity.GetDiscoveryVenueSearchParams
import com.dranotix.discoveryapi.mapper.VenueMapper
import com.dranotix.discoveryapi.mapper.VenueSearchQueryMapper
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.repository.DiscoveryVenueService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetVenueSearchUseCase(
    private val eventRepository: DiscoveryVenueService,
    private val venueMapper: VenueMapper,
    private val venueSearchQueryMapper: VenueSearchQueryMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<GetDiscoveryVenueSearchParams, List<DiscoveryVenue>>(coroutineDispatcher) {

    override suspend fun execute(parameter: GetDiscoveryVenueSearchParams): Resource<List<DiscoveryVenue>> {
        val map =
            venueSearchQueryMapper.fromVenueSearchModel(parameter.discoveryVenueSearchParams)
        val searchResponse =
            eventRepository.getVenueSearchDetails(map)

        // Only a success response is mapped. A missing body or a missing embedded venues list
        // reaches the mapper as null.
        return if (searchResponse.isSuccessful) {
            val mTMMarketDomain = parameter.market
            Resource.Success(
                venueMapper.mapFromDiscoveryVenueDetailsDataList(
                    mTMMarketDomain,
                    searchResponse.body()?.venuesEmbedded?.venues
                )
            )
        } else {
            // Failures carry no data, only a Throwable whose message is the error body's string
            // form.
            Resource.Error(Throwable(searchResponse.errorBody().toString()), null)
        }
    }
}
