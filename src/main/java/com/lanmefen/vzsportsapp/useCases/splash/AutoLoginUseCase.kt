/*
 * Attempts automatic sign-in through the authorization repository and returns its Result, which
 * may hold a null profile, unchanged.
 */
package com.lanmefen.vzsportsapp.useCases.splash

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class AutoLoginUseCase(private val repository: AuthorizationRepository) {
    suspend operator fun invoke(): Result<VzUserProfile?> =
        repository.callAutoSignIn()
}
