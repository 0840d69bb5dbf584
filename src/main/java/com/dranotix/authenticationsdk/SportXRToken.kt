/*
 * Moshi-mapped token set of one sign-in: a required access token and expiry, plus optional refresh
 * and ID tokens.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.Json

internal data class SportXRToken(
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "refreshToken") val refreshToken: String? = null,
    @Json(name = "idToken") val idToken: String? = null,
    @Json(name = "expiresAt") val expiresAt: Long
)
