package com.alnovex.venueidentity.model

/**
 * The credentials of an FLS sign-in.
 */
data class IdentitySignInUser(
    val userName: String,
    val password: String
)
