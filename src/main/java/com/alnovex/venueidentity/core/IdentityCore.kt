package com.alnovex.venueidentity.core

import android.content.Context

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.network.HttpResponseLessListener

/**
 * Venue Identity Framework APIs definition.
 *
 */
interface IdentityCore {
    /**
     * To generate auto sign in request
     *
     * @param vzloginNotifier callback nullable
     */
    fun autoSignIn(vzloginNotifier: VzLoginNotifier?)

    /**
     * To generate auto sign in request
     *
     * @param reload          flag to refresh user data. True to refresh, False otherwise
     * @param userId          user Id to refresh
     * @param vzloginNotifier result callback
     */
    fun autoSignIn(reload: Boolean, userId: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * To generate application level JWT
     *
     * @param tokenNotifier result callback
     */
    fun getJwtToken(tokenNotifier: IdentityTokenNotifier?)

    /**
     * To generate application level JWT
     *
     * @return String - Application level Jwt token
     */
    fun getJwt(): String

    /**
     * To generate access token
     *
     * @param tokenNotifier result callback
     */
    fun getAccessToken(tokenNotifier: IdentityTokenNotifier?)

    /**
     * To generate Authentication header
     *
     * @return String, return Auth  header value
     */
    fun getAuthHeader(): String

    /**
     * To generate Authentication header
     *
     * @param tokenNotifier result callback
     * @param forceRefresh  flag to force refresh
     */
    fun getAuthHeader(tokenNotifier: IdentityTokenNotifier?, forceRefresh: Boolean = false)

    /**
     * To generate identity GUID
     *
     * @return GUID
     */
    fun getIdentityGUID(): String?

    /**
     * To generate generate user profile
     *
     * @return VzUserProfile - basic user info
     */
    fun getUserProfile(): VzUserProfile?

    /**
     * To save user profile
     *
     * @param userProfile user profile, VzUserProfile
     */
    fun saveUserProfile(userProfile: VzUserProfile?)

    /**
     * To clear user profile
     */
    fun clearVzUserProfile()

    /**
     * To check whether user is signed in or not
     *
     * @return True, when user using is sign in,  False, Otherwise
     */
    fun isUserSignedIn(): Boolean

    /**
     * To save auth token
     *
     * @param authToken auth token to save
     */
    fun saveAuthToken(authToken: AuthorizeToken?)

    /**
     * To generate auth token
     *
     * @return AuthorizeToken, string
     */
    fun getAuthToken(): AuthorizeToken?

    /**
     * To remove auth token
     */
    fun deleteAuthToken()

    /**
     * To check whether can trigger auth token
     *
     * @return True, when auth token conditions is pass else False
     */
    fun isAuthTokenValid(): Boolean

    /**
     * To trigger sign in request
     *
     * @param paciolanEmail    paciolan Email
     * @param paciolanPassword paciolan Password
     * @param firstName        first name
     * @param lastName         last name
     * @param vzloginNotifier  result callback
     */
    fun signInWithPaciolan(paciolanEmail: String?, paciolanPassword: String?, firstName: String?, lastName: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * To trigger sign up request
     *
     * @param identitySignupRequest user sign up details
     * @param vzloginNotifier       result callback
     */
    fun signUpUser(identitySignupRequest: IdentitySignUpRequest, vzloginNotifier: VzLoginNotifier?)

    /**
     * To trigger generate a reset password link to user email.
     *
     * @param email             user email
     * @param resetPwdNotifier result callback
     */
    fun resetPassword(email: String?, resetPwdNotifier: ResetPasswordNotifier?)

    /**
     * To trigger facebook sign in request
     *
     * @param accessToken    Facebook access token
     * @param vzloginNotifier result callback
     */
    fun signInWithFB(accessToken: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * To trigger sign in request
     *
     * @param username        user email
     * @param password        user password
     * @param vzloginNotifier result callback
     */
    fun signInUser(username: String?, password: String?, vzloginNotifier: VzLoginNotifier?)


    /**
     * To delete account
     *
     * @param userId                   user Id to delete
     * @param httpResponseLessListener result callback
     */
    fun deleteUser(userId: String?, httpResponseLessListener: HttpResponseLessListener?)

    /**
     * Overload without an account id; the three-argument form below also passes tmAccountId.
     */
    fun signInWithTM(accessToken: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * Both arguments are nullable, unlike the other sign-in and sign-up methods, which require a
     * notifier.
     */
    fun signUpUserWithTM(identityTmSignUpData: IdentityTMSignUpData, notifier: TMSignUpNotifier?)

    /**
     * Same as the two-argument signInWithTM, with the account id sent alongside the access token.
     */
    fun signInWithTM(accessToken: String?, tmAccountId: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * Single sign-on using an access token obtained elsewhere; the result arrives through
     * vzloginNotifier.
     */
    fun signInSSO(accessToken: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * Exchanges an authorization code; redirectUrl is passed along with the code for the exchange.
     */
    fun getTmSsoAuth(code: String?, redirectUrl: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * Requires clientId as well as the access token; the result arrives through vzloginNotifier.
     */
    fun signInWithSG(clientId: String, accessToken: String?, vzloginNotifier: VzLoginNotifier?)

    /**
     * Takes a Context, unlike the other sign-in calls, since this flow works with Android
     * components.
     */
    fun signInWithIS7(context: Context, vzloginNotifier: VzLoginNotifier?)

    /**
     * Gives no callback, so callers cannot tell when sign-out has finished.
     */
    fun signoutWithIS7(context: Context)
}
