/*
 * Immutable sign-in user with non-null username, password, first name and last name.
 */
package com.alnovex.venueidentity.model

data class IdentityPaciolanSignInUser(
    val username: String,
    val password: String,
    val firstName: String,
    val lastName: String
)
