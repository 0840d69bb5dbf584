/*
 * Stores the signed-in user's authorization token and profile as JSON strings in a private
 * SharedPreferences file and reads them back through Gson. There is no in-memory cache: each token
 * accessor calls getAuthToken, which re-reads and re-parses the stored string, so it sees the
 * latest edit applied. Text that fails to parse is logged and treated as absent. Saving a profile
 * also copies its user id under a separate key.
 */
package com.alnovex.venueidentity.persistence

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.logs.Logger

class IdentityPersistenceManager(val context: Context) : IdentityPersistence {

    private val preferences: SharedPreferences = context.getSharedPreferences(IDENTITY_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when the JSON does
     * not parse.
     */
    override fun getAuthToken(): AuthorizeToken? {
        val token = preferences.getString(AUTHORIZATION_TOKEN_PREF, null)
        if (!token.isNullOrEmpty()) {
            try {
                return Gson().fromJson(token, AuthorizeToken::class.java)
            } catch (ex: JsonSyntaxException) {
                Logger.d(IDENTITY_PERSISTENCE_TAG, ex.message!!)
                return null
            }
        }

        return null
    }

    override fun saveAuthToken(token: AuthorizeToken) {
        val edit = preferences!!.edit()
        val authTokenString = Gson().toJson(token)
        edit.putString(AUTHORIZATION_TOKEN_PREF, authTokenString)
        edit.apply()
    }

    override fun deleteAuthToken() {
        val edit = preferences!!.edit()
        // Putting null for a key removes it, so getAuthToken then finds nothing and returns null.
        edit.putString(AUTHORIZATION_TOKEN_PREF, null)
        edit.apply()
    }

    /**
     * With tokenType "Bearer" and accessToken "abc", this returns "Bearer abc"; with no stored
     * token it returns null.
     */
    override fun getAuthHeader(): String? {
        val token = getAuthToken()
        return if (token != null) {
            "${token.tokenType} ${token.accessToken}"
        } else null
    }

    override fun getAccessToken(): String? {
        val token = getAuthToken()
        return token?.accessToken
    }

    override fun getRefreshToken(): String? {
        val token = getAuthToken()
        return token?.refreshToken

    }

    override fun getJwt(): String? {
        val token = getAuthToken()
        return token?.idToken
    }

    override fun getUserProfile(): VzUserProfile? {

        val token = preferences.getString(USER_PROFILE_PREF, null)
        if (token.isNullOrEmpty()) {
            return null
        } else {
            try {
                return Gson().fromJson(token, VzUserProfile::class.java)
            } catch (ex: JsonSyntaxException) {
                Logger.d(IDENTITY_PERSISTENCE_TAG, ex.message!!)
                return null
            }
        }
    }

    override fun saveUserProfile(userProfile: VzUserProfile?) {
        val edit = preferences!!.edit()
        // A null profile becomes the text "null", which getUserProfile parses back to null. In
        // that case the user id key keeps its old value.
        val userProfileString = Gson().toJson(userProfile)
        edit.putString(USER_PROFILE_PREF, userProfileString)
        if (userProfile != null) {
            edit!!.putString(EM_KIT_USER_ID_PREF, userProfile.vzUserId)
        }
        edit.apply()
    }

    companion object {
        private const val IDENTITY_PERSISTENCE_TAG = "IdentityPersistenceTAG"
        private const val IDENTITY_PREFERENCES_NAME = "VenueIdentity"
        private const val AUTHORIZATION_TOKEN_PREF = "AccessToken"
        private const val USER_PROFILE_PREF = "UserProfileData"

        private const val EM_KIT_USER_ID_PREF = "emp2UserId"
    }
}
