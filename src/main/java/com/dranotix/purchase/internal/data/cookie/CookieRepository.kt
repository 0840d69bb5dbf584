/*
 * Declares the suspend operations that store cookies for a market: access-token cookies, which
 * also depend on the environment, and device-verification cookies.
 */
package com.dranotix.purchase.internal.data.cookie

import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain

internal interface CookieRepository {
    suspend fun saveAccessTokenCookies(
        environment: TMEnvironment,
        tmMarketDomain: TMMarketDomain,
        accessToken: String
    )

    suspend fun saveMFACookies(tmMarketDomain: TMMarketDomain, deviceVerificationToken: String)
}
