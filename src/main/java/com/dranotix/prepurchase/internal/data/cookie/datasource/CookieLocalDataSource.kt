package com.dranotix.prepurchase.internal.data.cookie.datasource

/**
 * Writes cookies for each domain in a list: access-token, HMAC id and language cookies, or
 * device-verification cookies.
 */
internal interface CookieLocalDataSource {

    suspend fun saveAccessTokenCookies(
        domainList: List<String>,
        accessToken: String,
        hmacID: String,
        language: String
    )

    suspend fun saveMFACookies(domainList: List<String>, deviceVerificationToken: String)
}
