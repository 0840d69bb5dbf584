/*
 * Registers the use cases with Koin as factories, so each injection builds a new instance whose
 * dependencies are resolved by type from the container.
 */
package com.dranotix.purchase.internal.usecase.di

import com.dranotix.discoveryapi.usecase.event.GetEventDetailsUseCase
import com.dranotix.purchase.internal.usecase.checkout.GlobalCheckoutUrlUseCase
import com.dranotix.purchase.internal.usecase.cookie.SaveCheckoutCookieUseCase
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.dsl.module

internal val useCaseModule = module {

    // The three positional get() calls are resolved from the container by the constructor's
    // parameter types.
    factory<GetEventDetailsUseCase> {
        GetEventDetailsUseCase(
            get(),
            get(),
            get()
        )
    }

    factory<SaveCheckoutCookieUseCase> {
        SaveCheckoutCookieUseCase(
            cookieRepository = get(),
            coroutineDispatcher = get<CoroutineDispatcher>()
        )
    }

    factory<SaveMFACookieUseCase> {
        SaveMFACookieUseCase(
            cookieRepository = get(),
            coroutineDispatcher = get<CoroutineDispatcher>()
        )
    }

    // Takes no dependencies, so no other registrations are needed to build it.
    factory<GlobalCheckoutUrlUseCase>{
        GlobalCheckoutUrlUseCase()
    }
}
