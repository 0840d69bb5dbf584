/*
 * Returns the profile currently held in the user manager's flow without suspending; it is null
 * when nothing is cached, for example after DeleteUserUseCase cleared it.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal

/**
 * Get user identity data from VstUserManager
 */
class GetUserIdentityDataUseCase(
    private val userManager: VstUserManager
) {
    operator fun invoke(): IdentityUserObjectLocal? {
        return userManager.profileDataFlow.value
    }
}
