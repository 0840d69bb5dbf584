package com.alnovex.venueidentity.core

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.holder.EmkitProfileNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IS7Type
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.ProfileProperty
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistence
import com.alnovex.venueidentity.ui.IS7Activity
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.HttpResponseLessListener
import com.lanmefen.utils.network.HttpResponseListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import java.io.IOException
import java.util.Collections
import okhttp3.Headers
import okhttp3.Request
import org.json.JSONObject

/**
 * The class holds no state of its own besides the two listener queues and the two shared
 * listeners. Tokens and profiles live in persistence, so several instances over the same
 * persistence see the same sign-in state.
 */
internal class IdentityManager(private val persistence: IdentityPersistence,
                               private val network: IdentityNetwork,
                               private val utility: IdentityUtility) : IdentityCore {

    companion object {
        /**
         * Failure text given to every caller waiting on a token refresh, whatever the actual cause
         * or status.
         */
        private const val USER_NOT_SIGNED_IN_MSJ = "User needs to sign in"
        /**
         * Failure text given to every caller waiting on a credential sign-in, whatever the actual
         * cause or status.
         */
        private const val USER_BAD_CREDENTIALS_MSJ = "User credentials failed"
    }

    /**
     * List of all responses waiting for a fresh auth token
     */
    private val tokenListeners = Collections
            .synchronizedList(mutableListOf<HttpResponseListener<AuthorizeToken>>())

    /**
     * List of all responses waiting for user identity
     */
    private val loginListeners = Collections
            .synchronizedList(mutableListOf<HttpResponseListener<FlsResponse>>())


    /**
     * The callbacks getting called when a refresh token request is finished
     */
    private val authListener = object : NetworkListener<AuthorizeToken> {
        // Settles the whole tokenListeners queue from one refresh response. A status of 400 or
        // more, or an empty body, fails every waiter. Otherwise the token is saved once and the
        // same object is passed to each waiter.
        override fun onResponse(request: Request, response: NetworkResponse<AuthorizeToken>) {
            try {
                // Empty when the header is absent, so failures below may carry an empty trace id.
                val traceResponse = getTraceId(response.headers())
                // Checked before the body, so an error response that has a body still counts as a
                // failure.
                if (response.code() >= 400) {
                    tokenListeners.forEach { listener ->
                        listener?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, traceResponse)
                    }
                    // Emptying the queue after the callbacks means the next refresh request starts
                    // with only its own caller waiting.
                    tokenListeners.clear()
                    Logger.t("Refresh Token Failure", "Returning failure message to all requests")
                } else if (response.body() != null) {
                    // The body was just checked for null, so the let below always runs.
                    val token = response.body()!!
                    //Save Auth Token
                    token?.let {
                        // The token is saved before any waiter is told. Waiters such as the one in
                        // getAuthHeader read persistence.getAuthHeader() in onSuccess, and would
                        // otherwise get the previous or missing token. saveAuthToken also rewrites
                        // expiresIn in place, so waiters receive the absolute expiry, not the
                        // server's seconds.
                        saveAuthToken(token)
                    }
                    //Return to all listeners the fresh auth token
                    tokenListeners.forEach { listener ->
                        listener?.onSuccess(token)
                    }
                    tokenListeners.clear()
                    Logger.t("Refresh Token Success", "Returning a fresh auth token to all requests")
                } else {
                    // A success status with no body, for example 204, is still a refresh failure,
                    // reported with that status.
                    tokenListeners.forEach { listener ->
                        listener?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, traceResponse)
                    }
                    tokenListeners.clear()
                    Logger.t("Refresh Token Failure", "Returning failure message to all requests")
                }
            } catch (e : Exception)
            {
                // An exception raised anywhere above, including one from saveAuthToken on a
                // missing or non-numeric expiresIn or from a waiter's own callback, is turned into
                // a failure for every listener still queued, with no trace id.
                tokenListeners.forEach { listener ->
                    listener?.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ, "")
                }
                tokenListeners.clear()
            }
        }

        // Transport-level failure, with no HTTP status: every waiter is reported 503.
        override fun onFailure(request: Request?, t: Throwable) {
            tokenListeners.forEach { listener ->
                listener?.onFailure(503, USER_NOT_SIGNED_IN_MSJ, "")
            }
            tokenListeners.clear()
            Logger.t("Refresh Token Failure", t.localizedMessage ?: "")
        }
    }


    /**
     * The callbacks getting called when a sign in request is finished
     */
    private val loginListener = object : NetworkListener<FlsResponse> {
        // Settles the loginListeners queue from one sign-in response. A success needs both a body
        // and its tokenData; anything else fails all waiters with USER_BAD_CREDENTIALS_MSJ.
        override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
            try {
                val traceResponse = getTraceId(response.headers())
                if (response.code() >= 400) {
                    loginListeners.forEach { listener ->
                        listener?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ, traceResponse)
                    }
                    loginListeners.clear()
                    Logger.t("User SignIn Failure", "Returning failure message to all requests")
                } else {
                    val responseFls = response.body()
                    // A 2xx body without tokenData is handled by the run branch below as a failure
                    // carrying the real status, for example 200.
                    responseFls?.tokenData?.let {
                        // The token is stored before the waiters run, because the waiter built by
                        // the public signInUser only saves the profile and relies on the token
                        // already being in place.
                        saveAuthToken(it)
                        loginListeners.forEach { listener ->
                            listener?.onSuccess(responseFls)

                            Logger.e("User SignIn Success", "Calling a listener back")
                        }
                        loginListeners.clear()
                        Logger.t("User SignIn Success", "Signing in with credentials")
                    } ?: run {
                        loginListeners.forEach { listener ->
                            listener?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ, traceResponse)
                            Logger.e("User SignIn Success", "Calling a listener back")
                        }
                        loginListeners.clear()
                        Logger.t("User SignIn Failure", "Signing in with credentials failed")
                    }
                }
            }catch (e : Exception)
            {
                e.message
                // Any exception while handling the response fails the queued waiters with the
                // response code and an empty trace id.
                loginListeners.forEach { listener ->
                    listener?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ, "")
                }
                loginListeners.clear()
            }

        }

        // Network or transport error: 503 for every waiter.
        override fun onFailure(request: Request?, t: Throwable) {
            loginListeners.forEach { listener ->
                listener?.onFailure(503, USER_BAD_CREDENTIALS_MSJ, "")
            }
            loginListeners.clear()
            Logger.t("User SignIn Failure", t.localizedMessage ?: "")
        }
    }

    /**
     * Signs in to user account. Undefined or empty username/password will force an
     * auto sign in flow.
     * @param username (Optional) user's username
     * @param password (Optional) user's password
     * @param notifier The sign in callback
     */
    override fun signInUser(username: String?, password: String?, notifier: VzLoginNotifier?) {
        // If either value is null or empty, auto sign-in runs and the other value is ignored. For
        // example, username "a" with password "" never reaches the network sign-in.
        if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
            //Uses saved token if no credentials provided
            autoSignIn(notifier)
        } else {
            //Sign In with credentials
            signInUser(username, password, object : HttpResponseListener<FlsResponse> {
                // The profile is persisted before the notifier runs, so a getUserProfile() call
                // inside the callback already sees it. The token was saved earlier, by
                // loginListener.
                override fun onSuccess(response: FlsResponse) {
                    val userProfile = createVzUserProfile(response)
                    persistence.saveUserProfile(userProfile)
                    notifier?.onSuccess(userProfile)
                }

                // Status, message and trace id come unchanged from loginListener, so the message
                // is always USER_BAD_CREDENTIALS_MSJ here.
                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                    notifier?.onFailure(status, errorMessage, traceIdMessage)
                }
            })
        }
    }

    /**
     * Auto sign in using saved credentials
     * @param notifier The sign in callback
     */
    override fun autoSignIn(notifier: VzLoginNotifier?) {
        // Uses the cached profile and makes no profile request.
        autoSignIn(false, null, notifier)
    }

    /**
     * Auto sign in using saved credentials. Use the reload flag to load the profile directly
     * from the server
     * @param reloadProfile Always load profile from the server
     * @param vzUserId The vzUserId to load the profile
     * @param notifier The sign in callback
     */
    override fun autoSignIn(reloadProfile: Boolean, vzUserId: String?, notifier: VzLoginNotifier?) {
        // getAccessToken is used only as a gate: its token value is discarded, and success means a
        // valid or freshly refreshed token now sits in persistence for the profile call.
        getAccessToken(object : IdentityTokenNotifier {
            override fun onSuccess(response: String?) {
                // The server is asked only when reloadProfile is true and vzUserId is non-empty.
                // In every other case the cached profile is returned, and that can be null if none
                // was saved.
                if (reloadProfile && !vzUserId.isNullOrEmpty()) {
                    //Force profile refresh from server
                    network.getUserProfile(vzUserId, object : NetworkListener<UserAppData> {
                        override fun onResponse(request: Request, response: NetworkResponse<UserAppData>) {
                            // A profile error is reported with its status, and the cached profile
                            // is neither used nor changed.
                            if (response.code() >= 400) {
                                notifier?.onFailure(response.code(), "User Profile Failure", getTraceId(response.headers()))
                                return
                            }
                            // createVzUserProfile accepts a null body and gives an empty profile
                            // with "" ids. That empty profile then replaces the cached one.
                            val userProfile = createVzUserProfile(response.body())
                            persistence.saveUserProfile(userProfile)
                            notifier?.onSuccess(userProfile)
                        }

                        override fun onFailure(request: Request?, t: Throwable) {
                            Logger.t("Auto-Sign with profile request Failure", "With error: ${t.message}")
                            // An IOException counts as a connectivity problem (503), and any other
                            // throwable as a bad request (400).
                            val errorCode = if (t is IOException) 503 else 400
                            notifier?.onFailure(errorCode, t.message, "")
                        }
                    })
                } else {
                    //Auto sign in with saved token
                    notifier?.onSuccess(persistence.getUserProfile())
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                notifier?.onFailure(status, errorMessage, traceIdMessage)
            }
        })
    }

    /**
     * Signs up a new user
     * @param userProfile Information for the new user
     * @param notifier The sign up callback
     */
    override fun signUpUser(userProfile: IdentitySignUpRequest, notifier: VzLoginNotifier?) {
        // Unlike credential sign-in, each call has its own listener, so concurrent sign-ups do not
        // share results.
        network.signUp(userProfile, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        // Only 409 gets a specific message; every other code of 400 or more shares
                        // the generic sign-up failure text.
                        if (response.code() == 409) {
                            Log.v("signUpUser_mngr", "" + traceResponse)
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            Log.v("signUpUser_mngr", "" + traceResponse)
                            notifier?.onFailure(response.code(), "User Sign Up Failure", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        // Stays null when the body is null; the notifier then gets
                        // onSuccess(null). saveAuthToken above ignores the null tokenData in that
                        // case.
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    e.message
                     // Also catches exceptions from saveAuthToken, for example an invalid
                     // expiresIn, after which no profile is saved.
                     notifier?.onFailure(response.code(), "User Sign Up Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("User SignUp Failure", "With error: ${t.message}")
                // Same mapping as in autoSignIn: 503 for IOException, 400 for anything else.
                val errorCode = if (t is IOException) 503 else 400
                notifier?.onFailure(errorCode, t.message, "")
            }
        })
    }


    /**
     * Signs up a new user with TM authToken
     * @param userProfile Information for the new user
     * @param notifier The sign up callback
     */
    override fun signUpUserWithTM(userProfile: IdentityTMSignUpData, notifier: TMSignUpNotifier?) {
        // Nothing is persisted in this flow. The body is handed to the notifier as a string, and
        // the caller decides what to do with it.
        network.signUpWithTM(userProfile, object : NetworkListener<String> {
            override fun onResponse(request: Request, response: NetworkResponse<String>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "User Sign Up Failure", traceResponse)
                        }
                    } else {
                        // Kotlin's toString on a null body gives the text "null", so an empty
                        // success response still reaches onSuccess.
                        notifier?.onSuccess(response.body().toString())
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "User Sign Up Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("User SignUp Failure", "With error: ${t.message}")
                val errorCode = if (t is IOException) 503 else 400
                notifier?.onFailure(errorCode, t.message, "")
            }
        })
    }

    /**
     * Sign in with Facebook.
     * @param accessToken Token used to authenticate
     * @param notifier The sign in callback
     */
    override fun signInWithFB(accessToken: String?, notifier: VzLoginNotifier?) {
        // Follows the same pattern as signUpUser, except that transport failures are always
        // reported as 503, whatever the throwable type.
        network.signInWithFB(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {

                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "Facebook Sign In Failure", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                } catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "Facebook Sign In Failure", "")
                }


            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("Facebook SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }


    /**
     * Sign in with Ticket Master.
     * @param accessToken Token used to authenticate
     * @param notifier The sign in callback
     */
    override fun signInWithTM(accessToken: String?, notifier: VzLoginNotifier?) {
        // Same handling as signInWithFB; only the network call and the failure text differ.
        network.signInWithTM(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("Ticket Master SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    /**
     * Sign in with Ticket Master.
     * @param accessToken Token used to authenticate
     * @param notifier The sign in callback
     */
    override fun signInWithTM(accessToken: String?, vzTenantAccountId: String?, notifier: VzLoginNotifier?) {
        // The overload differs only in passing vzTenantAccountId to the network layer; the
        // response handling is identical.
        network.signInWithTM(accessToken,vzTenantAccountId, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("Ticket Master SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }


    /**
     * Sign in with SSO.
     * @param accessToken Token used to authenticate
     * @param notifier The sign in callback
     */
    override fun signInSSO(accessToken: String?, notifier: VzLoginNotifier?) {
        // The same token-then-profile order as the other third-party sign-ins, with SSO-specific
        // failure text.
        network.signInSSO(accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "SSO Sign In Failure", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "SSO Sign In Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    /**
     * Sign in with SeatGeek.
     * @param clientId SeatGeek client id
     * @param accessToken Token used to authenticate
     * @param notifier The sign in callback
     */
    override fun signInWithSG(clientId: String, accessToken: String?, notifier: VzLoginNotifier?) {
        // clientId is non-null in this signature, while accessToken may be null and is passed on
        // as given.
        network.signInWithSG(clientId, accessToken, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "SeatGeek Sign In Failure", "")
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "SeatGeek Sign In Failure", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("SeatGeek SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    /**
     * Requests a password reset.
     * @param email User email used to create the account
     * @param notifier The reset password callback
     */
    override fun resetPassword(email: String?, notifier: ResetPasswordNotifier?) {
        // Only an exact 202 counts as success; any other code, 200 and 204 included, goes to the
        // failure branch.
        network.resetPassword(email, object : NetworkListener<Void> {
            override fun onResponse(request: Request, response: NetworkResponse<Void>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() == 202) {
                        notifier?.onSuccess()
                    } else {
                        try {
                            // The error text is read from a "description" field. If parsing fails,
                            // or the field is missing (getString throws), the inner catch reports
                            // "Invalid Email" with the trace id.
                            val errorJson = JSONObject(response.errorBody().toString())
                            notifier?.onFailure(response.code(), errorJson.getString("description"), traceResponse)
                        } catch (e: Exception) {
                            notifier?.onFailure(response.code(), "Invalid Email", traceResponse)
                        }
                    }
                } catch (ex : Exception)
                {
                    ex.message
                    // Reached only if something outside the inner try throws, such as reading the
                    // headers; the trace id is empty then.
                    notifier?.onFailure(response.code(), "Invalid Email", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    /**
     * Deletes the user account from the server
     * @param listener The delete callback
     */
    override fun deleteUser(vzUserId: String?, listener: HttpResponseLessListener?) {
        // Nothing local is cleared on success; the stored token and profile stay until
        // deleteAuthToken or clearVzUserProfile is called.
        network.deleteUser(vzUserId, object : NetworkListener<Void> {
            override fun onResponse(request: Request, response: NetworkResponse<Void>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    //Both 204 and 202 are accepted as a successful deletion
                    if (response.code() == 204 || response.code() == 202) {
                        listener?.onSuccess()
                    } else {
                        // Any other status, 200 included, is reported as a failed deletion.
                        listener?.onFailure(response.code(), "Unable to delete the account", traceResponse)
                    }
                }catch (e : Exception)
                {
                    e.message
                    listener?.onFailure(response.code(), "Unable to delete the account", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                listener?.onFailure(503, t.message, "")
            }
        })
    }

    /**
     * Saves the given auth token, turning its relative expiration into an absolute time.
     * @param token An updated authorization token
     */
    override fun saveAuthToken(token: AuthorizeToken?) {
        // The token object is changed in place: expiresIn goes from seconds-from-now to absolute
        // epoch milliseconds. For example, "3600" saved when the clock reads 1,000,000 ms becomes
        // "4600000". Saving the same object twice would add the offset again. A null or
        // non-numeric expiresIn throws.
        token?.let {
            Logger.t("saveAuthToken", "Saving auth token")
            //Add current time to get the expiration date
            token.expiresIn = (System.currentTimeMillis() + token.expiresIn!!.toLong() * 1000).toString()
            persistence.saveAuthToken(token)
        }
    }

    /**
     * Saves user profile
     * @param userProfile User data to persist
     */
    override fun saveUserProfile(userProfile: VzUserProfile?) {
        // A null profile is ignored here; clearVzUserProfile is the method that stores null on
        // purpose.
        userProfile?.let {
            persistence.saveUserProfile(userProfile)
        }
    }


    /**
     * Returns the saved user profile
     * @return The saved VzUserProfile
     */
    override fun getUserProfile(): VzUserProfile? {
        return persistence.getUserProfile()
    }

    /**
     * Removes auth token when the user is signing out
     */
    override fun deleteAuthToken() {
        Logger.t("deleteAuthToken", "Deleting auth token")
        // Only the token is removed; the profile stays cached. Afterwards isUserSignedIn and
        // isAuthTokenValid both return false.
        persistence.deleteAuthToken()
    }

    /**
     * Returns current authorization header used on all api requests. This method only returns the
     * saved authorization token. It does not validate its expiration date. This method should be
     * used if the developer wants to get the auth token fast without forcing them to create a
     * callback. If that is the case, use getAuthHeader(callback)
     * @return The current auth header
     */
    override fun getAuthHeader(): String {
        Logger.t("getAuthHeader", "Returning auth token without callback")
        // Returns an empty string when nothing is stored. An expired header is returned too,
        // because no expiry check is made.
        return persistence.getAuthHeader() ?: ""
    }

    /**
     * Returns the current authorization header of the user or error code if not authenticated.
     * This method also performs an authentication check. If the saved auth token is expired, it
     * will perform a refresh token. If all the authentication steps pass, it returns the saved
     * authorization header in a callback method.
     * @param notifier Callback that fires when a valid auth token is ready
     */
    override fun getAuthHeader(notifier: IdentityTokenNotifier?, forceRefresh: Boolean) {
        Logger.t("getAuthHeader", "Returning auth header with callback")
        // forceRefresh skips the local validity check, so a refresh is attempted even while the
        // stored token has not yet expired.
        if (!forceRefresh && isAuthTokenValid()) {
            Logger.t("Valid Auth Token", "Returning local auth header")
            notifier?.onSuccess(persistence.getAuthHeader())
        } else {
            // The flag is read through the main context; if that context is null the comparison is
            // false and the queued refresh path is used.
            if (AndroidUtils.getMainContext()?.resources?.getBoolean(R.bool.is7_enabled) == true) {
                VzWS02Config.setupConfiguration(AndroidUtils.getMainContext()!!)
                // This path saves the token itself, because VzWS02Config's result does not pass
                // through authListener. saveAuthToken must run before getAuthHeader() is read, or
                // the old header would be returned.
                persistence.getRefreshToken()?.let { token ->
                    VzWS02Config.refreshToken(token, object : HttpResponseListener<AuthorizeToken> {
                        override fun onSuccess(response: AuthorizeToken) {
                            saveAuthToken(response)
                            notifier?.onSuccess(persistence.getAuthHeader())
                        }

                        override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                            notifier?.onFailure(status, errorMessage, traceIdMessage)
                        }
                    })
                }
                // With no stored refresh token the caller gets 500 "Authorization Failed" at once,
                // without waiting on the network.
                if (persistence.getRefreshToken().isNullOrEmpty())
                    notifier?.onFailure(500, "Authorization Failed", "")
            } else {
                // This path joins the shared tokenListeners queue. authListener has already saved
                // the token when onSuccess runs, so the header can be read straight from
                // persistence.
                refreshToken(object : HttpResponseListener<AuthorizeToken> {
                    override fun onSuccess(response: AuthorizeToken) {
                        notifier?.onSuccess(persistence.getAuthHeader())
                    }

                    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                        notifier?.onFailure(status, errorMessage, traceIdMessage)
                    }

                })
            }

        }
    }

    /**
     * Mirrors getAuthHeader(notifier, false), but returns the raw access token instead of the
     * header, and has no force option.
     */
    override fun getAccessToken(notifier: IdentityTokenNotifier?) {
        Logger.t("getAccessToken", "Returning auth token with callback")
        if (isAuthTokenValid()) {
            Logger.t("Valid Auth Token", "Returning local auth token")
            notifier?.onSuccess(persistence.getAccessToken())
        } else {
            if (AndroidUtils.getMainContext()?.resources?.getBoolean(R.bool.is7_enabled) == true) {
                VzWS02Config.setupConfiguration(AndroidUtils.getMainContext()!!)
                persistence.getRefreshToken()?.let { token ->
                    VzWS02Config.refreshToken(token, object : HttpResponseListener<AuthorizeToken> {
                        override fun onSuccess(response: AuthorizeToken) {
                            saveAuthToken(response)
                            notifier?.onSuccess(persistence.getAccessToken())
                        }

                        override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                            notifier?.onFailure(status, errorMessage, traceIdMessage)
                        }
                    })
                }
                if (persistence.getRefreshToken().isNullOrEmpty())
                    notifier?.onFailure(500, "Authorization Failed", "")
            } else {
                refreshToken(object : HttpResponseListener<AuthorizeToken> {
                    override fun onSuccess(response: AuthorizeToken) {
                        notifier?.onSuccess(persistence.getAccessToken())
                    }

                    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                        notifier?.onFailure(status, errorMessage, traceIdMessage)
                    }

                })
            }
        }
    }

    /**
     * Validity is judged by the auth token's expiry, so the JWT is refreshed only when that token
     * expires; a successful refresh then returns the stored JWT.
     */
    override fun getJwtToken(notifier: IdentityTokenNotifier?) {
        Logger.t("get JWT Token", "Returning JWT Token with callback")
        if (isAuthTokenValid()) {
            Logger.t("Valid JWT Token", "Returning local JWT Token")
            notifier?.onSuccess(persistence.getJwt())
        } else {
            if (AndroidUtils.getMainContext()?.resources?.getBoolean(R.bool.is7_enabled) == true) {
                VzWS02Config.setupConfiguration(AndroidUtils.getMainContext()!!)
                persistence.getRefreshToken()?.let { token ->
                    VzWS02Config.refreshToken(token, object : HttpResponseListener<AuthorizeToken> {
                        override fun onSuccess(response: AuthorizeToken) {
                            saveAuthToken(response)
                            notifier?.onSuccess(persistence.getJwt())
                        }

                        override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                            notifier?.onFailure(status, errorMessage, traceIdMessage)
                        }
                    })
                }
                if (persistence.getRefreshToken().isNullOrEmpty())
                    notifier?.onFailure(500, "Authorization Failed", "")
            } else {
                refreshToken(object : HttpResponseListener<AuthorizeToken> {
                    override fun onSuccess(response: AuthorizeToken) {
                        notifier?.onSuccess(persistence.getJwt())
                    }

                    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                        notifier?.onFailure(status, errorMessage, traceIdMessage)
                    }

                })
            }
        }
    }

    /**
     * Returns an empty string, not null, when no JWT is stored, and does no expiry check.
     */
    override fun getJwt(): String = persistence.getJwt() ?: ""


    /**
     * Comes from the cached profile, so it is null until a profile is saved and after
     * clearVzUserProfile.
     */
    override fun getIdentityGUID(): String? = persistence.getUserProfile()?.uuid

    override fun clearVzUserProfile() {
        // Stores null on purpose, which saveUserProfile never does; the token is left in place.
        persistence.saveUserProfile(null)
    }

    override fun getTmSsoAuth(authCode: String?, redirectURI: String?, notifier: VzLoginNotifier?) {
        // Exchanges an authorization code and redirect URI for a token and a profile, with the
        // same token-then-profile order as the other sign-ins.
        network.getTmSsoAuth(authCode, redirectURI, object : NetworkListener<FlsResponse> {

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                     notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    override fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?, notifier: VzLoginNotifier?) {
        // Sends name fields along with the credentials. Unlike the public signInUser, this path
        // does not use the shared login queue.
        network.signInWithPaciolan(username, password, firstName, lastName, object : NetworkListener<FlsResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                try {
                    val traceResponse = getTraceId(response.headers())
                    if (response.code() >= 400) {
                        if (response.code() == 409) {
                            notifier?.onFailure(response.code(), "Username/Email already in use", traceResponse)
                        } else {
                            notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", traceResponse)
                        }
                    } else {
                        //Set token
                        saveAuthToken(response.body()?.tokenData)
                        var userProfile: VzUserProfile? = null
                        //Set user profile
                        response.body()?.let {
                            userProfile = createVzUserProfile(it)
                            persistence.saveUserProfile(userProfile)
                        }
                        notifier?.onSuccess(userProfile)
                    }
                }catch (e : Exception)
                {
                    notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.", "")
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message, "")
            }
        })
    }

    // start signing in with the IS7 activity
    override fun signInWithIS7(context: Context,notifier : VzLoginNotifier?) {
        // Configuration has to happen before the activity starts, so that the activity and the
        // token getters use the same VzWS02Config setup.
        VzWS02Config.setupConfiguration(context)

        // The notifier is registered with IS7Activity before launch, so the activity can report
        // the login result back through it once the login finishes.
        IS7Activity.setProfileNotifier(object : EmkitProfileNotifier{
            override fun onLoginSuccessful(flsResponse: FlsResponse?) {
                saveAuthToken(flsResponse?.tokenData)
                // The token is saved before the profile, as in the network sign-ins. A null
                // flsResponse passes saveAuthToken, because it accepts null, but then throws here.
                val userProfile = createVzUserProfile(flsResponse!!)
                persistence.saveUserProfile(userProfile)
                notifier?.onSuccess(userProfile)
            }

            override fun onLoginFailed(message: String?) {
                // 1 is not an HTTP status; it only marks failures that came from the activity.
                notifier?.onFailure(1, message, "")
            }

        })
        IS7Activity.setType(IS7Type.LOGIN)
        val is7Activity = Intent(context, IS7Activity::class.java )
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context,
        // start the activity.
        is7Activity.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(is7Activity)
    }

    // start signing out with the IS7 activity
    override fun signoutWithIS7(context: Context) {
        // Runs only while the stored token is unexpired; with an expired or missing token nothing
        // happens. This method does not delete the local token itself.
        if(isAuthTokenValid()) {
            VzWS02Config.setupConfiguration(context)
            VzWS02Config.logout()
            IS7Activity.setType(IS7Type.LOGOUT)
            val is7Activity = Intent(context, IS7Activity::class.java)
            is7Activity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(is7Activity)
        }
        }


    //Returns true if a user is signed in
    override fun isUserSignedIn(): Boolean {
        // Checks only that a token exists, not its expiry, so a user with an expired token still
        // counts as signed in.
        Logger.t("isUserSignedIn", if (persistence.getAuthToken() != null) "User is signed in" else "User is not signed in")
        return persistence.getAuthToken() != null
    }

    //Returns true if the authorization is valid
    override fun isAuthTokenValid(): Boolean {
        // expiresIn is the absolute millisecond time written by saveAuthToken. For example, a
        // stored "4600000" is valid while the clock is below 4,600,000 ms. A stored token with a
        // null or non-numeric expiresIn throws instead of returning false.
        return (persistence.getAuthToken() != null && persistence.getAuthToken()!!.expiresIn!!.toLong() > System.currentTimeMillis())
    }

    //Creates the request for sign in
    private fun signInUser(userName: String?, password: String?, listener: HttpResponseListener<FlsResponse>) {
        Logger.t("Sign In", "$userName signing in with credentials")
        // The listener is queued before the request is fired. Each call fires its own request, but
        // loginListener empties the whole queue on the first response to arrive, so that response
        // is what every listener queued at that moment receives.
        loginListeners.add(listener)
        Logger.t("Sign In", "Calling sign in with credentials")
            network.signIn(userName, password, loginListener)
    }

    //Refreshes auth token
    private fun refreshToken(listener: HttpResponseListener<AuthorizeToken>) {
        Logger.t("refreshToken", "Requesting a fresh auth token")
        // The same queueing as the private signInUser, but on tokenListeners with authListener.
        // The stored refresh token is passed as it is, even when null.
        tokenListeners.add(listener)
        Logger.t("refreshToken", "Calling to refresh auth token")
            network.refreshAuthToken(persistence.getRefreshToken(), authListener)
    }


    //Returns user profile from server data
    private fun createVzUserProfile(fls: FlsResponse): VzUserProfile {
        // Maps the fields directly, without reading the property list, unlike the UserAppData
        // overload below.
        return VzUserProfile(fls.identityGUID, fls.vzUserId, fls.userProfile)
    }


    //Returns user profile from server data
    private fun createVzUserProfile(userData: UserAppData?): VzUserProfile {
        // A null UserAppData or a null property list gives an empty profile with "" for both ids.
        // An empty list is replaced with a fresh one, and the loop then yields the same empty ids.
        if (userData?.userProfile == null) {
            return VzUserProfile("", "", ArrayList())
        } else if (userData.userProfile == null || userData.userProfile!!.isEmpty()) {
            userData.userProfile = ArrayList()
        }

        val profileProperties = ArrayList<ProfileProperty>(userData.userProfile?.size ?: 0)
        var guid = ""
        var vzUserId = ""

        // Property names are compared case-insensitively, and a later match overwrites an earlier
        // one. For example, ("identity_guid","g1") and ("VZUSERID","u7") give
        // VzUserProfile("g1","u7", both properties).
        for (p in userData.userProfile!!) {
            profileProperties.add(ProfileProperty(p.propertyName, p.propertyValue))

            if ("Identity_GUID".equals(p.propertyName, true)) {
                guid = p.propertyValue ?: ""
            }

            if ("vzUserId".equals(p.propertyName, true)) {
                vzUserId = p.propertyValue ?: ""
            }
        }

        return VzUserProfile(guid, vzUserId, profileProperties)
    }

    //Returns basic authorization header built from the identity key and secret
    private fun getBasicAuthHeader(): String {
        // The key and secret are joined with a colon, UTF-8 encoded and Base64 encoded; NO_WRAP
        // keeps the header value on one line.
        return "Basic " + Base64.encodeToString((utility.getIdentityKey() + ":" + utility.getIdentitySecret()).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    //Returns the admin authorization header
    private fun getAdminAuthHeader(): String = "Basic " + utility.getIdentityAdminHeader()

    override fun getAuthToken(): AuthorizeToken? {
        // The returned token's expiresIn is already in absolute milliseconds, as rewritten by
        // saveAuthToken.
        return persistence.getAuthToken()
    }


    /**
     * Reads the x-amzn-trace-id header. Null headers, a missing header or any exception all give
     * an empty string, so callers never get null.
     */
    private fun getTraceId(headers: Headers?): String {
        var traceId = ""
        try {
            val trace = headers?.get("x-amzn-trace-id")
            if (trace != null)
                traceId = trace
            return traceId
        } catch (e: Exception) {
        }
        return traceId
    }
}
