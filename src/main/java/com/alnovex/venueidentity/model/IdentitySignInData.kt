/*
 * Wraps one IdentitySignInUser; IdentitySignInRequest nests this type inside its userRequest
 * field.
 */
package com.alnovex.venueidentity.model

data class IdentitySignInData(
    val user: IdentitySignInUser
)
