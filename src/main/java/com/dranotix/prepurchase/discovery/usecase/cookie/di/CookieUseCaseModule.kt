/*
 * Registers a Koin module that builds a SavePrepurchaseCookieUseCase, pulling its cookie
 * repository and the "MainDispatchers" coroutine dispatcher from the container.
 */
package com.dranotix.prepurchase.discovery.usecase.cookie.di

import com.dranotix.prepurchase.discovery.usecase.cookie.SavePrepurchaseCookieUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

val cookieUseCaseModule = module {
    // Koin creates one instance on first request and reuses it afterwards.
    single {
        SavePrepurchaseCookieUseCase(
            cookieRepository = get(),
            coroutineDispatcher = get<CoroutineDispatcher>(qualifier = named("MainDispatchers"))
        )
    }
}
