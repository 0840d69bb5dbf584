/*
 * Sends the identity and account requests of IdentityNetworkCore over four HTTP clients, one per
 * backend domain, and reports every result or early failure to the caller's NetworkListener. Most
 * calls go to the FLS client. The identity, cards and TIM clients each serve a single operation.
 * Password-based FLS calls (sign-in, sign-up, password reset and token refresh) serialize the
 * request with Gson, take a UTC timestamp and sign both with flsSecret, then send the signature,
 * the timestamp and emKitApiKey with the request. Token-based sign-ins only check the token and
 * forward it. Every call is asynchronous through enqueue, so nothing is returned.
 */
package com.alnovex.venueidentity.network

import com.google.gson.Gson
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignInUser
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import com.lanmefen.utils.utils.VzCalendar
import java.util.TimeZone
import retrofit2.Response

/**
 * emKitApiKey goes with every call except getUserProfile and getAuthToken. flsSecret is the HMAC
 * key for the signed FLS calls, and an empty one makes signIn, signUp, resetPassword and
 * refreshAuthToken fail before any request is made.
 */
class IdentityNetwork(private val emKitApiKey: String,
                      private val flsSecret: String) : IdentityNetworkCore {
    private var flsClient: IdentityApiInterface
    private var identityClient: IdentityApiInterface
    private var emKitClient : IdentityApiInterface
    private var tmClient : IdentityApiInterface

    /**
     * Builds the four clients once, at construction, with the same interface and agent string.
     * Each points at the domain EndPoints returns for its module, with a slash appended.
     */
    init {
        val flsManager = NetworkManager(IdentityApiInterface::class.java, "Identity/1.0.30-is7-SNAPSHOT")
        flsManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.FLS) + "/")
        flsClient = flsManager.client
        val identityManager = NetworkManager(IdentityApiInterface::class.java, "Identity/1.0.30-is7-SNAPSHOT")
        identityManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.IDENTITY) + "/")
        identityClient = identityManager.client
        val emKitManager = NetworkManager(IdentityApiInterface::class.java, "Identity/1.0.30-is7-SNAPSHOT")
        emKitManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/")
        emKitClient = emKitManager.client
        val tmManager = NetworkManager(IdentityApiInterface::class.java, "Identity/1.0.30-is7-SNAPSHOT")
        tmManager.setBaseUrl(EndPoints.getDomainFor(VzModuleType.TIM) + "/")
        tmClient = tmManager.client
    }

    override fun signIn(username: String?, password: String?, listener: NetworkListener<FlsResponse>) {
        // These checks run before any work, so a blank username, password or secret reaches the
        // listener as onFailure with a null first argument, and no request is sent.
        if (flsSecret.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader, username and password can't be null"))
            return
        }

        val signInData = IdentitySignInData(IdentitySignInUser(username, password))
        val request = IdentitySignInRequest(signInData)
        val gson = Gson()
        val body = gson.toJson(request)
        // One timestamp is taken and used both inside the signed string and as its own argument,
        // so the two always carry the same value.
        val timestamp = getTimestamp()
        // The signature header is the HMAC-SHA256 of the JSON body and the timestamp
        val authHeader = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp")
        // hMacSha256 may return null or empty, and either one stops the call rather than sending
        // an unsigned request.
        if (authHeader.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        // Positional order for this signed call is signature, timestamp, API key, then the request
        // object.
        flsClient.signIn(authHeader, timestamp,emKitApiKey, request).enqueue(listener)
    }

    /**
     * Follows the same signing path as signIn, but the caller-built request is serialized and
     * signed whole, so its fields are not validated here.
     */
    override fun signUp(requestBody: IdentitySignUpRequest?, listener: NetworkListener<FlsResponse>) {
        if (flsSecret.isNullOrEmpty() || requestBody == null) {
            listener.onFailure(null, Throwable("User data can't be null during registration"))
            return
        }

        val gson = Gson()
        val body = gson.toJson(requestBody)
        val timestamp = getTimestamp()
        val authHeader = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp")
        if (authHeader.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        flsClient.signUp(authHeader, timestamp,emKitApiKey, requestBody).enqueue(listener)
    }

    /**
     * Goes to the TIM domain rather than FLS, is not signed, and its listener receives a plain
     * String instead of an FlsResponse.
     */
    override fun signUpWithTM(requestBody: IdentityTMSignUpData?, listener: NetworkListener<String>) {
        if (requestBody == null) {
            listener.onFailure(null, Throwable("User data can't be null during registration"))
            return
        }

        tmClient.signUpWithTM(emKitApiKey, "15", requestBody!!).enqueue(listener)
    }

    override fun signInWithFB(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Facebook access token is required"))
            return
        }
        // The token is prefixed with "Bearer" and a space, so a token abc is sent as "Bearer abc",
        // with the API key alongside.
        flsClient.signInWithFB("Bearer $accessToken",emKitApiKey).enqueue(listener)
    }

    override fun signInWithTM(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }
        flsClient.signInWithTM("Bearer $accessToken",emKitApiKey).enqueue(listener)
    }

    /**
     * Only authCode is required, and redirectURI is forwarded as given, null included.
     */
    override fun getTmSsoAuth(authCode: String?, redirectURI: String?, listener: NetworkListener<FlsResponse>) {
        if (authCode.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }
        flsClient.getTMSSOAuth(emKitApiKey, authCode, redirectURI).enqueue(listener)
    }

    /**
     * Works like the two-argument signInWithTM, but vzTenantAccountId is passed through even when
     * it is null or empty.
     */
    override fun signInWithTM(
        accessToken: String?,
        vzTenantAccountId: String?,
        listener: NetworkListener<FlsResponse>
    ) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Ticketmaster  access token is required"))
            return
        }
        flsClient.signInWithTM("Bearer $accessToken", emKitApiKey, vzTenantAccountId).enqueue(listener)

    }

    override fun signInWithPaciolan(
        username: String?,
        password: String?,
        firstName: String?,
        lastName: String?,
        listener: NetworkListener<FlsResponse>
    ) {
       // As on the other sign-in paths, a null argument is reported through the listener.
       if (username == null || password == null || firstName == null || lastName == null) {
           listener.onFailure(null, Throwable("Paciolan sign-in data can't be null"))
           return
       }
       val data = IdentityPaciolanSignInUser(username, password, firstName, lastName)
        val gson = Gson()
        val body = gson.toJson(data)
        val timestamp = getTimestamp()
        val authHeader = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp")
        if (authHeader == null) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        // A null signature is also reported through the listener, and the header order differs
        // from the other signed calls: the API key comes first.
        flsClient.paciolanSignIn(emKitApiKey, authHeader, timestamp, data).enqueue(listener)
    }

     override fun signInSSO(accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("SSO  access token is required"))
            return
        }
        flsClient.signInSSO("Bearer $accessToken", emKitApiKey).enqueue(listener)
    }

    /**
     * Fetches the profile from the cards domain, sending only the user id and no API key.
     */
    override fun getUserProfile(vzUserId: String?, listener: NetworkListener<UserAppData>) {
        if (vzUserId.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("vzUserId is required"))
            return
        }
        emKitClient.getAppUsers(vzUserId).enqueue(listener)
    }

    /**
     * clientId is non-null by its type and is sent as the single-entry map body {"clientId":
     * clientId}.
     */
    override fun signInWithSG(clientId:String, accessToken: String?, listener: NetworkListener<FlsResponse>) {
        if (accessToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("SeatGeek access token is required"))
            return
        }
        val data = mapOf("clientId" to clientId)
        // The token goes as its own argument, without the Bearer prefix that the FB, TM and SSO
        // calls add.
        flsClient.signInWithSeatGeek(emKitApiKey, accessToken, data).enqueue(listener)
    }

    /**
     * Signed like signIn. The listener is typed Void, so a success carries no body.
     */
    override fun resetPassword(email: String?, listener: NetworkListener<Void>) {
        if (flsSecret.isNullOrEmpty() || email.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader and  email  can't be null"))
            return
        }

        val request = FlsResetPasswordRequest(email!!)
        val gson = Gson()
        val body = gson.toJson(request)
        val timestamp = getTimestamp()
        val authHeader = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp")
        if (authHeader.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }
        flsClient.resetPassword(authHeader, timestamp,emKitApiKey, request).enqueue(listener)
    }

    /**
     * Nothing is signed here: the caller supplies authHeader, and the fixed strings "password" and
     * "openid" are sent with the credentials to the identity domain.
     */
    override fun getAuthToken(authHeader: String?, username: String?, password: String?, listener: NetworkListener<AuthorizeToken>) {
        if (authHeader.isNullOrEmpty() || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader, username and password can't be null"))
            return
        }
        identityClient.getAuthorizeToken(authHeader, "password", "openid", username, password).enqueue(listener)
    }

     /**
      * Signs the refresh-token wrapper the same way as signIn. On success the listener gets an
      * AuthorizeToken, the same type getAuthToken returns.
      */
     override fun refreshAuthToken(refreshToken: String?, listener: NetworkListener<AuthorizeToken>) {
        if (flsSecret.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("the authHeader and refreshToken can't be null"))
            return
        }

        val refreshTokenData = IdentityRefreshTokenData(refreshToken)
        val gson = Gson()
        val body = gson.toJson(refreshTokenData)
        val timestamp = getTimestamp()
        val authHeader = AndroidUtils.hMacSha256(flsSecret, "$body $timestamp")
        if (authHeader.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Invalid authorization (signature) header"))
            return
        }

        flsClient.refreshAuthorizeToken(authHeader, timestamp,emKitApiKey, refreshTokenData).enqueue(listener)

    }

    /**
     * Deletion sends only the API key and the user id, and the request is not signed.
     */
    override fun deleteUser(vzUserId: String?, listener: NetworkListener<Void>) {
        if (vzUserId.isNullOrEmpty()) {
            listener.onFailure(null, Throwable("Missing user identifier"))
            return
        }
        flsClient.deleteUser(emKitApiKey,vzUserId).enqueue(listener)
    }

    /**
     * Formats the current time in UTC with DATE_FORMAT, to a precision of one second, so two calls
     * within the same second give the same string.
     */
    private fun getTimestamp() : String {
        return VzCalendar().toString(DATE_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    /**
     * Reads the x-amzn-trace-id response header and returns it after two newlines. It returns a
     * single space when the header is missing or reading the headers throws.
     */
    private fun getHeaders(response: Response<Any>) : String? {
    return try {
        val connectionID = response.headers().get("x-amzn-trace-id")
        if (connectionID != null) {
            "\n\n$connectionID"
        } else {
            " "
        }
    } catch (e:Exception) {
        " "
    }
}

    companion object {
      /**
       * Still used by getTimestamp despite the deprecation mark. The Z is a quoted literal, so the
       * output is correct only because getTimestamp passes the UTC zone.
       */
      @Deprecated("")
      const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
