package com.lanmefen.vzsportsapp.network.authorization

import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.autoSignInSuspend
import com.lanmefen.vzsportsapp.extensions.callAnonymousSuspend
import com.lanmefen.vzsportsapp.extensions.getUserInfoSuspend
import com.lanmefen.vzsportsapp.extensions.loginUserSuspend
import com.lanmefen.vzsportsapp.extensions.loginWithTicketmasterSuspend
import com.lanmefen.vzsportsapp.extensions.registerUserSuspend
import com.lanmefen.vzsportsapp.extensions.resetPasswordSuspend
import com.lanmefen.vzsportsapp.extensions.signOutSuspend
import com.lanmefen.vzsportsapp.extensions.updateUserInfoSuspend
import com.lanmefen.vzsportsapp.models.user.ProfileHolder

class AuthorizationRepositoryImpl constructor(
    private val emkitMaster: EmkitMaster
) : AuthorizationRepository {

    /**
     * Call init of anonymous user with the device token
     */
    override suspend fun callAnonymousInit(deviceToken: String): Result<String> {
        // Unlike the other calls this uses no EmkitMaster receiver and passes the configured
        // status bar icon with the token.
        return callAnonymousSuspend(
            deviceToken,
            VstConfigurator.resourceConfig.statusBarIcon
        )
    }

    /**
     * Call auto sign in via EmkitMaster
     */
    override suspend fun callAutoSignIn(): Result<VzUserProfile?> {
        return emkitMaster.autoSignInSuspend()
    }

    /**
     * Call sign in user with userdata
     */
    override suspend fun callSignIn(userData: EmvUserData): Result<VzUserProfile?> {
        return emkitMaster.loginUserSuspend(userData)
    }

    /**
     * Call sign up new user with user data
     */

    override suspend fun callSignUp(userData: EmvUserData): Result<VzUserProfile?> {
        return emkitMaster.registerUserSuspend(userData)
    }

    /**
     * Call login with Ticketmaster
     */
    override suspend fun loginByTM(accessToken: String): Result<VzUserProfile?> {
        return emkitMaster.loginWithTicketmasterSuspend(accessToken)
    }

    /**
     * Call reset password for the given email
     */
    override suspend fun resetPassword(email: String): Result<Unit> {
        return emkitMaster.resetPasswordSuspend(email)
    }

    /**
     * Call init values with map contains params
     */
    override suspend fun updateInitValues(params: HashMap<String, Any>) {
        // Not wrapped in Result, so any exception from EmkitMaster propagates to the caller.
        emkitMaster.updateInitValues(params)
    }

    /**
     * Get user data via EmkitMaster
     */
    override suspend fun getUserData(): Result<ProfileHolder> {
        return emkitMaster.getUserInfoSuspend()
    }

    /**
     * Update user data and get it via EmkitMaster
     */
    override suspend fun updateUserData(userPropertyMap: Map<String, String>): Result<ProfileHolder> {
        // The result holds the profile as returned after the update, not the map that was sent.
        return emkitMaster.updateUserInfoSuspend(userPropertyMap)
    }


    /**
     * Call sign out user via EmkitMaster; a failing AXS sign out is ignored
     */
    override suspend fun logOut(): Result<Unit> {
        // AXS sign out runs first and any Throwable it raises, cancellation included, is
        // swallowed, so the main sign out always runs.
        try {
            emkitMaster.axsSignOut()
        } catch (_: Throwable) {
        }
        // Only this call decides the returned Result; an AXS failure never shows up in it.
        return emkitMaster.signOutSuspend()
    }



}
