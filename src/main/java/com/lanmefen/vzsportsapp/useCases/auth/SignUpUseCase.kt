/*
 * Packs the sign-up form fields into an EmvUserData and returns the repository's sign-up Result as
 * is.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class SignUpUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        email: String,
        zipCode: String,
        password: String
    ): Result<VzUserProfile?> {
        // Unlike sign-in, no userName or login type is set here. Values go in untrimmed, and
        // zipCode lands in postalCode.
        val data = EmvUserData().apply {
            givenName = firstName
            this.lastName = lastName
            emailAddress = email
            postalCode = zipCode
            this.password = password
        }
        return repository.callSignUp(data)
    }
}
