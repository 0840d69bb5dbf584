/*
 * Registers the venue use cases, their query mapper and DiscoveryVenueService in a Koin scope
 * named after TMDiscoveryAPI. Each object is created once for each open scope of that name. Every
 * get() call is resolved within that scope or the definitions visible from it.
 */
package com.dranotix.discoveryapi.usecase.di

import com.dranotix.discoveryapi.DiscoveryVenueService
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.mapper.VenueSearchQueryMapper
import com.dranotix.discoveryapi.usecase.venue.GetVenueDetailsUseCase
import com.dranotix.discoveryapi.usecase.venuesearch.GetVenueSearchUseCase

import kotlinx.coroutines.Dispatchers

import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val discoveryVenueServiceModule = module {
    /**
     *
     * Declare Domain
     *
     */
    scope(named<TMDiscoveryAPI>()) {

        scopedOf(::VenueSearchQueryMapper)

        // Built by hand instead of with scopedOf, so the dispatcher argument is fixed to
        // Dispatchers.IO and not looked up with get().
        scoped {
            GetVenueSearchUseCase(
                eventRepository = get(),
                venueMapper = get(),
                venueSearchQueryMapper = get(),
                coroutineDispatcher = Dispatchers.IO
            )
        }

        scoped {
            GetVenueDetailsUseCase(
                eventRepository = get(),
                venueMapper = get(),
                coroutineDispatcher = Dispatchers.IO
            )
        }

        // scopedOf resolves each constructor parameter with get() inside this same scope.
        scopedOf(::DiscoveryVenueService)
    }
}
