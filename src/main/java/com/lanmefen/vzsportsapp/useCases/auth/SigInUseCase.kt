/*
 * Turns a username and password into an EMAIL-type EmvUserData and returns the repository's
 * sign-in Result unchanged.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityLoginType
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class SigInUseCase(
    private val repository: AuthorizationRepository,
) {
    suspend operator fun invoke(username: String, password: String): Result<VzUserProfile?> {
        val data = EmvUserData().apply {
            // The same username fills both userName and emailAddress, matching the EMAIL login
            // type set below.
            userName = username
            emailAddress = username
            this.password = password
            type = IdentityLoginType.EMAIL
            // The token is set to null for this password-based login.
            token = null
        }
        return repository.callSignIn(data)
    }
}
