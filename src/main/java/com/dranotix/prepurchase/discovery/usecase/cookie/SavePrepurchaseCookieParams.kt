package com.dranotix.prepurchase.discovery.usecase.cookie

import com.dranotix.discoveryapi.enums.TMMarketDomain

/**
 * [SavePrepurchaseCookieParams] hold the data passed
 * to [SavePrepurchaseCookieUseCase] for saving the cookies.
 *
 * Field [tmMarketDomain] is the market domain the cookies are saved for.
 * Field [accessToken] is the access token to save.
 * Field [hmacID] is the HMAC id to save.
 * Field [language] is the language to save.
 */
data class SavePrepurchaseCookieParams(
    val tmMarketDomain: TMMarketDomain,
    val accessToken: String,
    val hmacID: String,
    val language: String,
)
