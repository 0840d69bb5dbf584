/*
 * Turns a market into its list of domain strings with DomainMapper and hands that list, together
 * with the token values, to CookieLocalDataSource, which writes the cookies. Each method suspends
 * until the data source call returns.
 */
package com.dranotix.prepurchase.internal.data.cookie

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import com.dranotix.prepurchase.internal.data.cookie.datasource.CookieLocalDataSource

internal class CookieRepositoryImpl(
    private val cookieLocalDataSource: CookieLocalDataSource,
    private val domainMapper: DomainMapper
) : CookieRepository {

    override suspend fun saveAccessTokenCookies(
        tmMarketDomain: TMMarketDomain,
        accessToken: String,
        hmacID: String,
        language: String
    ) {
        // Every cookie is written once for each domain in the mapped list.
        cookieLocalDataSource.saveAccessTokenCookies(
            domainMapper.toDomainList(tmMarketDomain),
            accessToken,
            hmacID,
            language
        )
    }

    override suspend fun saveMFACookies(
        tmMarketDomain: TMMarketDomain,
        deviceVerificationToken: String
    ) {
        cookieLocalDataSource.saveMFACookies(
            domainMapper.toDomainList(tmMarketDomain),
            deviceVerificationToken
        )
    }
}
