/*
 * Moshi model of the exchange reply, with one Token for Archtics and one for host.
 */
package com.dranotix.authenticationsdk.internal.external.data.remote.response

import com.squareup.moshi.Json

/**
 * Tokens issued for an external token; expiresAt is an absolute epoch time in milliseconds.
 */
internal data class ExternalExchangeResponse(
    @Json(name = "archtics") val archtics: Token,
    @Json(name = "host") val host: Token
) {
    /**
     * Defaults apply when a field is absent, so a token without expiresAt reads as 0 instead of
     * failing to parse.
     */
    internal data class Token(
        @Json(name = "accessToken") val accessToken: String? = null,
        @Json(name = "idToken") val idToken: String? = null,
        @Json(name = "expiresAt") val expiresAt: Long = 0L
    )
}
