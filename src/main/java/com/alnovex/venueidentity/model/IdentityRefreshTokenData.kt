/*
 * Immutable wrapper carrying a single non-null refresh token string.
 */
package com.alnovex.venueidentity.model

data class IdentityRefreshTokenData(
    val refreshToken: String
)
