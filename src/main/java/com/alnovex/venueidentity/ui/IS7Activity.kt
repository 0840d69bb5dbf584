/*
 * onCreate starts either a sign-out or an authorization-code request through AppAuth, and
 * onActivityResult exchanges the returned code for tokens. Callers must set the type and notifier
 * statics before starting the activity, and both stay set for later launches. The shared AuthState
 * in VzWS02Config is replaced at each sign-in, then updated with both the authorization and token
 * results.
 */
package com.alnovex.venueidentity.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alnovex.venueidentity.core.VzWS02Config
import com.alnovex.venueidentity.holder.EmkitProfileNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IS7Type
import com.alnovex.venueidentity.model.ProfileProperty
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues

/**
 * Runs the IS7 (WSO2) browser flow set up in VzWS02Config: LOGIN asks for an authorization code
 * and exchanges it for tokens, LOGOUT ends the session. The result goes to the static notifier.
 */
class IS7Activity : Activity() {

    companion object {
        private const val REQUEST_AUTH = 7001
        private const val REQUEST_LOGOUT = 7002
        private var profileNotifier: EmkitProfileNotifier? = null
        private var type: IS7Type = IS7Type.LOGIN

        @JvmStatic
        fun setProfileNotifier(notifier: EmkitProfileNotifier?) {
            profileNotifier = notifier
        }

        @JvmStatic
        fun setType(is7Type: IS7Type) {
            type = is7Type
        }
    }

    private lateinit var service: AuthorizationService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the one AuthorizationService kept in VzWS02Config, creating and storing it on
        // first use.
        service = VzWS02Config.authService ?: AuthorizationService(this).also { VzWS02Config.authService = it }
        // After a recreation the request is already in flight, so starting it again would open a
        // second browser.
        if (savedInstanceState != null) return
        if (type == IS7Type.LOGOUT) {
            val request = EndSessionRequest.Builder(VzWS02Config.serviceConfig)
                .setIdTokenHint(VzWS02Config.authState?.idToken)
                .setPostLogoutRedirectUri(Uri.parse(VzWS02Config.redirectUrl))
                .build()
            startActivityForResult(service.getEndSessionRequestIntent(request), REQUEST_LOGOUT)
        } else {
            // Asks only for the openid scope with a code response, so a token exchange must
            // follow.
            val request = AuthorizationRequest.Builder(
                VzWS02Config.serviceConfig, VzWS02Config.clientId ?: "",
                ResponseTypeValues.CODE, Uri.parse(VzWS02Config.redirectUrl)
            ).setScope("openid").build()
            // A fresh AuthState per sign-in drops anything left from an earlier session.
            VzWS02Config.authState = AuthState(VzWS02Config.serviceConfig)
            startActivityForResult(service.getAuthorizationRequestIntent(request), REQUEST_AUTH)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sign-out result and any other request code just close the screen without notifying.
        if (requestCode != REQUEST_AUTH) {
            finish()
            return
        }
        val response = data?.let { AuthorizationResponse.fromIntent(it) }
        val error = data?.let { AuthorizationException.fromIntent(it) }
        // Recorded before the checks so AuthState reflects a cancel or an error too.
        VzWS02Config.authState?.update(response, error)
        // A null response means the browser was cancelled or returned an error; the error
        // description is used when there is one.
        if (response == null) {
            profileNotifier?.onLoginFailed(error?.errorDescription ?: "Sign-in cancelled")
            finish()
            return
        }
        // finish runs inside the callback, so the activity stays open until the exchange ends.
        service.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
            VzWS02Config.authState?.update(tokenResponse, exception)
            if (tokenResponse?.accessToken == null) {
                profileNotifier?.onLoginFailed(exception?.errorDescription ?: "Authorization Failed")
            } else {
                val token = AuthorizeToken().apply {
                    accessToken = tokenResponse.accessToken
                    refreshToken = tokenResponse.refreshToken
                    idToken = tokenResponse.idToken
                    tokenType = tokenResponse.tokenType
                    scope = tokenResponse.scope
                    val expiry = tokenResponse.accessTokenExpirationTime
                    // Turns the absolute expiry time into seconds remaining, e.g. an expiry
                    // 3,600,000 ms from now gives "3600"; no expiry gives "0".
                    expiresIn = if (expiry != null) ((expiry - System.currentTimeMillis()) / 1000).toString() else "0"
                }
                // An unreadable ID token gives an empty subject rather than failing the sign-in.
                val subject = tokenResponse.idToken?.let { subjectOf(it) } ?: ""
                profileNotifier?.onLoginSuccessful(
                    FlsResponse(subject, null, null, ArrayList<ProfileProperty>(), token, tokenResponse.accessToken!!, tokenResponse.idToken)
                )
            }
            finish()
        }
    }

    // The "sub" claim of the ID token is the identity GUID.
    private fun subjectOf(idToken: String): String? = try {
        // Takes the middle JWT segment; a token without a dot throws, which yields null.
        val payload = idToken.split(".")[1]
        // JWT segments are unpadded base64url, hence the URL_SAFE and NO_PADDING flags.
        val json = String(android.util.Base64.decode(payload, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING))
        org.json.JSONObject(json).optString("sub")
    } catch (e: Exception) {
        null
    }
}
