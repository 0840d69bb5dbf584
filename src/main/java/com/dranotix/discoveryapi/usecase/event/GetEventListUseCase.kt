/*
 * Runs an event search and returns the matching events as a list. The params' query builder is
 * turned into a map of request parameters and sent through DiscoveryEventService.getEvents. An
 * unsuccessful response throws. Otherwise the body is mapped with the market domain through
 * EventListMapper and wrapped in Resource.Success.
 */
package com.dranotix.discoveryapi.usecase.event

import com.dranotix.discoveryapi.entity.GetDiscoveryEventSearchParams
import com.dranotix.discoveryapi.mapper.EventListMapper
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryEventsContainerResponse
import com.dranotix.discoveryapi.repository.DiscoveryEventService
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase

import kotlinx.coroutines.CoroutineDispatcher

class GetEventListUseCase (
    private val eventRepository: DiscoveryEventService,
    private val eventListMapper: EventListMapper,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<GetDiscoveryEventSearchParams, List<DiscoveryEvent>> (coroutineDispatcher) {

    override suspend fun execute(parameter: GetDiscoveryEventSearchParams): Resource<List<DiscoveryEvent>> {
        // toMap supplies the query parameters, so the builder must be fully set up before execute
        // runs.
        val result = parameter.tmDiscoveryQueryBuilder.toMap().let {
            eventRepository.getEvents(it).also { response ->
                if (!response.isSuccessful) error("Event search request was not successful")
            }.body() as DiscoveryEventsContainerResponse?
        }.let { eventListMapper.mapFromDiscoveryEventsContainerResponse(parameter.tmMarketDomain, it) }

        return Resource.Success(result)
    }
}
