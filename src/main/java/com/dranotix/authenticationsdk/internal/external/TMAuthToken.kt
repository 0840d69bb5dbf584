package com.dranotix.authenticationsdk.internal.external

/**
 * Token set handed to an integrator after an external token exchange.
 */
data class TMAuthToken(
    val accessToken: String,
    val idToken: String?,
    val hmacUserId: String?,
    val doNotSell: Boolean
)
