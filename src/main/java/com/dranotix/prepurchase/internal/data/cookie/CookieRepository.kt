package com.dranotix.prepurchase.internal.data.cookie

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * Saves login cookies for a market: access-token cookies with HMAC id and language, or
 * device-verification cookies for MFA.
 */
internal interface CookieRepository {

    suspend fun saveAccessTokenCookies(
        tmMarketDomain: TMMarketDomain,
        accessToken: String,
        hmacID: String,
        language: String
    )

    suspend fun saveMFACookies(tmMarketDomain: TMMarketDomain, deviceVerificationToken: String)
}
