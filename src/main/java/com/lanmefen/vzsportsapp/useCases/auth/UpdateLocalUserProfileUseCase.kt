/*
 * Writes profile state into the user manager's two flows. byProfile replaces both flows with a new
 * profile. The other two methods only patch the value already held in profileDataFlow.
 */
package com.lanmefen.vzsportsapp.useCases.auth

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.user.IdentityUserObjectLocal
import com.lanmefen.vzsportsapp.models.user.ProfileHolder
import com.lanmefen.vzsportsapp.models.user.UserPropertyMap
import kotlinx.coroutines.flow.update

class UpdateLocalUserProfileUseCase(
    private val userManager: VstUserManager,
) {
    /**
     * This is a suspend function because emit can suspend. Passing a null profile still emits a
     * wrapper object, not null.
     */
    suspend fun byProfile(
        profile: VzUserProfile?,
        profileHolder: ProfileHolder? = null
    ) {
        // Each flow gets its own equal object, since the wrapper is built twice. properties stay
        // null when no holder is given.
        userManager.profileDataFlow.emit(
            IdentityUserObjectLocal(
                profile,
                properties = profileHolder?.getUserProperties()?.let(::UserPropertyMap)
            )
        )
        userManager.profileUpdateFlow.emit(
            IdentityUserObjectLocal(
                profile,
                properties = profileHolder?.getUserProperties()?.let(::UserPropertyMap)
            )
        )
    }

    /**
     * update swaps the value atomically. If no profile is held (null), it stays null and the photo
     * data is dropped.
     */
    fun updatePhotoData(
        properties: Map<String, String>,
    ) {
        userManager.profileDataFlow.update {
            it?.copyAndUpdatePhoto(properties)
        }
    }

    /**
     * Only profileDataFlow changes here, and profileUpdateFlow keeps its old value.
     */
    fun byProperties(properties: Map<String, String>) {
        userManager.profileDataFlow.update {
            it?.copyAndUpdateObject(properties)
        }
    }
}
