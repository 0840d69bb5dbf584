/*
 * Collects the SDK's Koin modules into a single configuration block, so a KoinApplication can load
 * network, mapper, authentication and use-case definitions together.
 */
package com.dranotix.discoveryapi

import com.dranotix.category.usecase.di.categoryUseCaseModule
import com.dranotix.category.usecase.di.discoveryClassificationUseCaseModule
import com.dranotix.discoveryapi.di.authenticationSDKModule
import com.dranotix.discoveryapi.di.networkModule
import com.dranotix.discoveryapi.di.scopeModule
import com.dranotix.discoveryapi.di.useCaseMapperModule
import com.dranotix.discoveryapi.usecase.di.discoveryAttractionUseCasesModule
import com.dranotix.discoveryapi.usecase.di.discoveryClassificationUseCasesModule
import com.dranotix.discoveryapi.usecase.di.discoveryEventUseCaseModule
import com.dranotix.discoveryapi.usecase.di.discoveryVenueServiceModule
import com.dranotix.promoted.usecase.di.discoveryPromotedAdUseCaseModule
import com.dranotix.promoted.usecase.di.promotedAdLinkUseCase
import org.koin.core.KoinApplication

/**
 * Typed as an extension lambda on KoinApplication so it can be handed to a Koin builder and run
 * with that application as receiver; adding a module here is what makes its definitions resolvable
 * through the SDK's container.
 */
internal val koinApplicationModules: KoinApplication.() -> Unit = {
    modules(
        scopeModule,
        networkModule,
        useCaseMapperModule,
        discoveryVenueServiceModule,
        discoveryEventUseCaseModule,
        discoveryAttractionUseCasesModule,
        authenticationSDKModule,
        categoryUseCaseModule,
        promotedAdLinkUseCase,
        discoveryClassificationUseCaseModule,
        discoveryPromotedAdUseCaseModule,
        discoveryClassificationUseCasesModule
    )
}
