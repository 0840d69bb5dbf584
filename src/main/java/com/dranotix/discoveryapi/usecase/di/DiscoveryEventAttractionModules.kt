/*
 * Registers the Discovery event and attraction use cases and their services in Koin inside a
 * TMDiscoveryAPI scope, so each scope instance gets its own instances, which live as long as that
 * scope. Every use case asks for its dispatcher by the qualifier "IODispatchers", which another
 * module must register before these are resolved.
 */
package com.dranotix.discoveryapi.usecase.di

import com.dranotix.discoveryapi.DiscoveryAttractionService
import com.dranotix.discoveryapi.DiscoveryEventService
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.usecase.attraction.GetAttractionDetailsUseCase
import com.dranotix.discoveryapi.usecase.attractionsearch.GetAttractionSearchUseCase
import com.dranotix.discoveryapi.usecase.event.GetEventDetailsUseCase
import com.dranotix.discoveryapi.usecase.event.GetEventListUseCase
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val discoveryEventUseCaseModule = module {
    scope<TMDiscoveryAPI> {
        // The unqualified get() calls are resolved by parameter type; only the dispatcher needs
        // its name.
        scoped { GetEventDetailsUseCase(get(), get(), get(named("IODispatchers"))) }
        scoped { GetEventListUseCase(get(), get(), get(named("IODispatchers"))) }
        // scopedOf builds the service from its constructor and resolves every parameter by type.
        scopedOf(::DiscoveryEventService)
    }
}

val discoveryAttractionUseCasesModule = module {
    scope<TMDiscoveryAPI> {
        scoped { GetAttractionDetailsUseCase(get(), get(), get(named("IODispatchers"))) }
        scoped { GetAttractionSearchUseCase(get(), get(), get(), get(named("IODispatchers"))) }
        scopedOf(::DiscoveryAttractionService)
    }
}
