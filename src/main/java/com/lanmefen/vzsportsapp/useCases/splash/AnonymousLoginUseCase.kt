/*
 * Runs anonymous init through the authorization repository, sending a null device token as an
 * empty string.
 */
package com.lanmefen.vzsportsapp.useCases.splash

import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

class AnonymousLoginUseCase(private val repository: AuthorizationRepository) {
    suspend operator fun invoke(deviceToken: String?): Result<String?> =
        repository.callAnonymousInit(deviceToken.orEmpty())
}
