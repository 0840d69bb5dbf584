/*
 * Contract for keeping the OAuth token and user profile; every getter may return null and
 * saveUserProfile accepts null, so callers must handle an empty store.
 */
package com.alnovex.venueidentity.persistence

import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile

/**
 * Stored identity state: the OAuth token and the signed-in user's profile.
 */
interface IdentityPersistence {

    fun getAuthToken(): AuthorizeToken?

    fun saveAuthToken(token: AuthorizeToken)

    fun deleteAuthToken()

    fun getAuthHeader(): String?

    fun getAccessToken(): String?

    fun getRefreshToken(): String?

    fun getJwt(): String?

    fun getUserProfile(): VzUserProfile?

    fun saveUserProfile(userProfile: VzUserProfile?)
}
