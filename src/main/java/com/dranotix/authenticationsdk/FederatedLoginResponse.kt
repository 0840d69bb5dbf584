/*
 * Moshi maps the snake_case token fields; access_token and expires_in are required, refresh_token
 * is optional.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.Json

internal data class FederatedLoginResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String? = null,
    @Json(name = "expires_in") val expiresAt: Long
)
