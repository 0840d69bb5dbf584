/*
 * Logs in with the given access token through the authorization repository; a successful Result
 * may still carry a null profile.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

/**
 * Login by TM
 */
class LoginByTMUseCase(
    private val repository: AuthorizationRepository
) {
    suspend operator fun invoke(accessToken: String): Result<VzUserProfile?> {
        return repository.loginByTM(accessToken)
    }
}
