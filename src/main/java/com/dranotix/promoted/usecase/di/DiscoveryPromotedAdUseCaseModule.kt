package com.dranotix.promoted.usecase.di

import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.promoted.usecase.DiscoveryPromotedService
import com.dranotix.promoted.usecase.promoted.GetPromotedAdResponseUseCase
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A Koin module that provides the promoted ad use case and service, scoped to [TMDiscoveryAPI].
 */
val discoveryPromotedAdUseCaseModule = module(createdAtStart = false) {

    scope<TMDiscoveryAPI> {
        scoped {
            // Written out instead of scopedOf so the second argument resolves under the
            // IODispatchers qualifier rather than by type alone.
            GetPromotedAdResponseUseCase(get(), get(named("IODispatchers")))
        }
        scopedOf(::DiscoveryPromotedService)
    }

}
