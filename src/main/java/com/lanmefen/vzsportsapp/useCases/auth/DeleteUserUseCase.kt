/*
 * Clears the cached profile flows, then deletes the user through the emkit master and returns that
 * call's result.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.vzsportsapp.extensions.deleteUserSuspend
import com.lanmefen.vzsportsapp.managers.VstUserManager

class DeleteUserUseCase(
    private val emkitMaster: EmkitMaster,
    private val userManager: VstUserManager,
) {

    suspend operator fun invoke(): Result<Boolean> {
        // Both flows are cleared before the remote call, so observers lose the profile even when
        // deletion fails.
        userManager.profileDataFlow.emit(null)
        userManager.profileUpdateFlow.emit(null)
        return emkitMaster.deleteUserSuspend()
    }

}
