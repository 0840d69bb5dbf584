/*
 * Registers, in Koin, the classification mappers, the two classification use cases and the
 * classification service for each TMDiscoveryAPI scope. Simple mappers feed the two query mappers;
 * each use case gets three scoped dependencies plus a named dispatcher; the service is built from
 * two scoped dependencies.
 */
package com.dranotix.discoveryapi.usecase.di

import com.dranotix.discoveryapi.DiscoveryClassificationService
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.mapper.ClassificationDetailsQueryMapper
import com.dranotix.discoveryapi.mapper.ClassificationMapper
import com.dranotix.discoveryapi.mapper.ClassificationSearchQueryMapper
import com.dranotix.discoveryapi.mapper.DomainMapper
import com.dranotix.discoveryapi.mapper.LocaleMapper
import com.dranotix.discoveryapi.usecase.classification.GetClassificationDetailsUseCase
import com.dranotix.discoveryapi.usecase.classificationsearch.GetClassificationSearchUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * With createdAtStart false, nothing here is built when Koin starts; each instance is created on
 * first request.
 */
val discoveryClassificationUseCasesModule: Module = module(createdAtStart = false) {
    // Scoped definitions give one instance per open TMDiscoveryAPI scope, so resolving them needs
    // that scope.
    scope<TMDiscoveryAPI> {
        scoped { ClassificationMapper() }
        scoped { DomainMapper() }
        scoped { LocaleMapper() }
        // Each get() is resolved by its constructor parameter type when first requested, so
        // declaration order here does not matter.
        scoped {
            ClassificationDetailsQueryMapper(
                get(),
                get()
            )
        }
        scoped {
            ClassificationSearchQueryMapper(
                get(),
                get()
            )
        }

        // Resolution fails on first request unless a "MainDispatchers" definition is registered
        // elsewhere.
        scoped {
            GetClassificationDetailsUseCase(
                get(),
                get(),
                get(),
                get(named("MainDispatchers"))
            )
        }

        // Unlike the details use case, search is given the "IODispatchers" dispatcher.
        scoped {
            GetClassificationSearchUseCase(
                get(),
                get(),
                get(),
                get(named("IODispatchers"))
            )
        }

        scoped { DiscoveryClassificationService(get(), get()) }
    }
}
