/*
 * Fetches the user's profile from the authorization repository and passes its Result through
 * unchanged; unlike GetUserIdentityDataUseCase, it never reads the local cache.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.lanmefen.vzsportsapp.models.user.ProfileHolder
import com.lanmefen.vzsportsapp.network.authorization.AuthorizationRepository

/**
 * Get user profile data from MobileIdentityService
 */
class GetUserProfileDataUseCase(
    private val repository: AuthorizationRepository
) {
    suspend operator fun invoke(): Result<ProfileHolder> {
        return repository.getUserData()
    }
}
