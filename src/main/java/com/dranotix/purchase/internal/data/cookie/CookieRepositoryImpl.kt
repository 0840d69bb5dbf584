/*
 * Saves cookies by turning a market into a list of cookie URLs with DomainMapper, then handing
 * that list and the token to CookieLocalDataSource. Only access-token cookies vary by environment.
 */
package com.dranotix.purchase.internal.data.cookie

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.internal.data.cookie.datasource.CookieLocalDataSource
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper

internal class CookieRepositoryImpl(
    private val cookieLocalDataSource: CookieLocalDataSource,
    private val domainMapper: DomainMapper,
) : CookieRepository {
    override suspend fun saveAccessTokenCookies(
        environment: TMEnvironment,
        tmMarketDomain: TMMarketDomain,
        accessToken: String
    ) {
        // PreProd uses one fixed URL whatever the market. Production and every other environment
        // use the market's domain list, so a US market in Production gets four URLs.
        val urlList = when (environment) {
            TMEnvironment.Production -> {
                domainMapper.toDomainList(tmMarketDomain)
            }
            TMEnvironment.PreProd -> {
                listOf("https://.preprod.boxoffice.example")
            }
            else -> {
                domainMapper.toDomainList(tmMarketDomain)
            }
        }
        cookieLocalDataSource.saveAccessTokenCookies(urlList, accessToken)
    }

    override suspend fun saveMFACookies(tmMarketDomain: TMMarketDomain, deviceVerificationToken: String) {
        cookieLocalDataSource.saveMFACookies(
            urlList = domainMapper.toDomainList(tmMarketDomain),
            deviceVerificationToken = deviceVerificationToken
        )
    }
}
