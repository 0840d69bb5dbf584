/*
 * Outermost sign-in request: userRequest holds IdentitySignInData, whose user field holds the
 * actual user.
 */
package com.alnovex.venueidentity.model

data class IdentitySignInRequest(
    val userRequest: IdentitySignInData
)
