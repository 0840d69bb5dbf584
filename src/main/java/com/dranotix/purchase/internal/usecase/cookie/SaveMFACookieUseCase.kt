/*
 * Saves device-verification (MFA) cookies for a market domain through the cookie repository,
 * running on the injected dispatcher.
 */
package com.dranotix.purchase.internal.usecase.cookie

import com.dranotix.purchase.internal.data.cookie.CookieRepository
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.discoveryapi.usecase.Resource
import kotlinx.coroutines.CoroutineDispatcher

internal class SaveMFACookieUseCase(
    private val cookieRepository: CookieRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<SaveMFACookieParams, Unit>(
    coroutineDispatcher
) {
    override suspend fun execute(parameter: SaveMFACookieParams): Resource<Unit> {
        with(parameter) {
            cookieRepository.saveMFACookies(tmMarketDomain, deviceVerificationToken)
        }

        // Success is built whenever the save call returns; no failure Resource is created here.
        return Resource.Success(Unit)
    }
}
