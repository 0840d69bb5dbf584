/*
 * Loads one event's details by id and maps them into a DiscoveryEvent. The id and the discovery
 * settings (domain, extension, visibility, view) in the params go to
 * DiscoveryEventService.getEventDetails. The response body is cast to
 * DiscoveryEventDetailsResponse and passed to EventMapper together with the market, and the result
 * is returned as Resource.Success.
 */
package com.dranotix.discoveryapi.usecase.event

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.entity.GetDiscoveryDetailsParams
import com.dranotix.discoveryapi.mapper.EventMapper
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.repository.DiscoveryEventService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase

import kotlinx.coroutines.CoroutineDispatcher

class GetEventDetailsUseCase(
    private val eventRepository: DiscoveryEventService,
    private val eventMapper: EventMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<GetDiscoveryDetailsParams, DiscoveryEvent>(coroutineDispatcher) {

    public override suspend fun execute(parameter: GetDiscoveryDetailsParams): Resource<DiscoveryEvent> {
        // Inside run, discoveryParams refers to parameter.discoveryParams; the id is taken from
        // parameter explicitly.
        val result = parameter.run {
            eventRepository.getEventDetails(
                    discoveryDomain = discoveryParams.discoveryDomain,
                    eventId = parameter.id,
                    discoveryExtension = discoveryParams.discoveryExtension,
                    discoveryVisibility = discoveryParams.discoveryVisibility,
                    discoveryView = discoveryParams.discoveryView
            ).body() as DiscoveryEventDetailsResponse?
        }.let { eventMapper.mapFromDiscoveryEventDetailsData(parameter.discoveryParams.discoveryMarket, it) }

        // Always Success; any exception from the repository call, the cast or the mapper leaves
        // execute unhandled.
        return Resource.Success(result)
    }
}
