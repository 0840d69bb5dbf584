/*
 * Saves access-token cookies for checkout by passing the params to the cookie repository, running
 * on the dispatcher handed to the SuspendUseCase base.
 */
package com.dranotix.purchase.internal.usecase.cookie

import com.dranotix.purchase.internal.data.cookie.CookieRepository
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.discoveryapi.usecase.Resource
import kotlinx.coroutines.CoroutineDispatcher

internal class SaveCheckoutCookieUseCase(
    private val cookieRepository: CookieRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<SaveCheckoutCookieParams, Unit>(
    coroutineDispatcher
) {
    override suspend fun execute(parameter: SaveCheckoutCookieParams): Resource<Unit> {
        with(parameter) {
            // Arguments are positional in the order environment, domain, token, which differs from
            // the params class, so keep this order.
            cookieRepository.saveAccessTokenCookies(
                environment,
                tmMarketDomain,
                accessToken
            )
        }

        // Success is built whenever the save call returns; no failure Resource is created here.
        return Resource.Success(Unit)
    }

}
