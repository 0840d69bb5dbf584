/*
 * Declares suspend calls for anonymous init, several sign-in paths, sign-up, password reset,
 * profile read and update, and logout. Every call except updateInitValues wraps its outcome in a
 * Result, so callers check success or failure instead of catching exceptions.
 */
package com.lanmefen.vzsportsapp.network.authorization

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.vzsportsapp.models.user.ProfileHolder

interface AuthorizationRepository {

    suspend fun callAnonymousInit(deviceToken: String): Result<String>

    suspend fun callAutoSignIn(): Result<VzUserProfile?>

    suspend fun callSignIn(userData: EmvUserData): Result<VzUserProfile?>

    suspend fun callSignUp(userData: EmvUserData): Result<VzUserProfile?>

    suspend fun loginByTM(accessToken: String): Result<VzUserProfile?>

    suspend fun resetPassword(email: String): Result<Unit>

    /**
     * Unlike the other calls, this returns no Result, so callers get no success or failure value.
     */
    suspend fun updateInitValues(params: HashMap<String, Any>)

    suspend fun getUserData(): Result<ProfileHolder>

    /**
     * Takes a plain Map, so a UserPropertyMap can be passed directly because it is a
     * HashMap<String, String>.
     */
    suspend fun updateUserData(userPropertyMap: Map<String, String>): Result<ProfileHolder>

    suspend fun logOut(): Result<Unit>

}
