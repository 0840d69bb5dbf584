package com.dranotix.prepurchase.discovery.usecase.cookie

import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.SuspendUseCase
import com.dranotix.prepurchase.internal.data.cookie.CookieRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [SavePrepurchaseCookieUseCase] is a kotlin use case class,
 * has one single responsibility of saving the market domain, access token,
 * HMAC id and language from [SavePrepurchaseCookieParams] in cookies.
 *
 * @property cookieRepository - Use to do the write operation on cookie
 * @property coroutineDispatcher - Dispatcher the use case runs on
 */
internal class SavePrepurchaseCookieUseCase(
    private val cookieRepository: CookieRepository,
    coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<SavePrepurchaseCookieParams, Unit>(coroutineDispatcher) {
    override suspend fun execute(parameter: SavePrepurchaseCookieParams): Resource<Unit> {
        // All four values go to one repository call in the order domain, token, HMAC id, language;
        // they are passed as given, with no check here for empty strings.
        cookieRepository.saveAccessTokenCookies(
            parameter.tmMarketDomain,
            parameter.accessToken,
            parameter.hmacID,
            parameter.language
        )
        // The success result carries no data; the cookie write above is the only effect, so
        // callers need only check the result type.
        return Resource.Success(Unit)
    }
}
