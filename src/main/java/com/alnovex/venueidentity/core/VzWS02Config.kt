/*
 * Holds process-wide AppAuth state for one identity server and shares it through mutable fields on
 * a single object. addConfig optionally sets the client and organization ids, setupConfiguration
 * resolves every endpoint from resources and creates the AuthorizationService and AuthState once,
 * and refreshToken later uses them to exchange a refresh token, reporting through an
 * HttpResponseListener. setupConfiguration has to run before refreshToken, or the refresh reports
 * a failure because no state exists yet. logout only feeds an exception into the existing state.
 */
package com.alnovex.venueidentity.core

import android.content.Context
import android.net.Uri
import android.util.Log

import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.model.AuthorizeToken
import com.lanmefen.utils.network.HttpResponseListener

import java.util.concurrent.ExecutorService

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.JvmStatic

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * This class is used to configure VzWS02 submission request
 *
 */
object VzWS02Config {
    /**
     * Assigned only together with authState in setupConfiguration, so refreshToken reads it only
     * once that state exists.
     */
    lateinit var serviceConfig: AuthorizationServiceConfiguration
    var authService: AuthorizationService? = null
    var authState: AuthState? = null
    var clientId: String? = ""
    var organizationId: String? = ""
    var redirectUrl = ""
    var tokenEndpoint = ""
    var registrationEndPoint = ""
    var authEndpoint = ""
    var endEndpoint = ""
    var resEndpoint = "https://identity.example:9443/api/identity/oauth2/dcr/v1.1/register"
    var mExecutor: ExecutorService? = null

    @JvmStatic
    fun addConfig(vzWS02ClientId: String, vzOrzId: String) {
        // Values stored here are consulted on the next setupConfiguration call, not applied
        // immediately.
        clientId = vzWS02ClientId
        organizationId = vzOrzId
    }

    fun setupConfiguration(context: Context) {
        // An empty id from addConfig counts as missing, so the resource client id is used instead.
        if (clientId.isNullOrEmpty()) {
            clientId = context.getString(R.string.is7_client_id)
        }

        // With an organization id, an "orgId" query parameter is appended to the token and auth
        // endpoints only, for example ".../token" becomes ".../token?orgId=<id>"; registration and
        // logout endpoints stay unchanged.
        if (!organizationId.isNullOrEmpty()) {
            var tempUri = Uri.parse(context.getString(R.string.is7_token_endpoint)).buildUpon()
            tempUri.appendQueryParameter("orgId", organizationId)
            tokenEndpoint = tempUri.toString()
            tempUri = Uri.parse(context.getString(R.string.is7_auth_endpoint)).buildUpon()
            tempUri.appendQueryParameter("orgId", organizationId)
            authEndpoint = tempUri.toString()
        } else {
            tokenEndpoint = context.getString(R.string.is7_token_endpoint)
            authEndpoint = context.getString(R.string.is7_auth_endpoint)
        }
        redirectUrl = context.getString(R.string.is7_redirect_url)
        registrationEndPoint = context.getString(R.string.is7_registration_endpoint)
        endEndpoint = context.getString(R.string.is7_logout_endpoint)
        // The "%1$" placeholder in the logout endpoint is filled with the client id, which is
        // non-null because the check above already replaced a null or empty value.
        endEndpoint = endEndpoint.replace("%1\$", clientId!!)

        // Only the first call builds the service configuration, service and state; later calls
        // update the endpoint strings but keep the URIs captured here.
        if (authState == null) {
            serviceConfig = AuthorizationServiceConfiguration(Uri.parse(authEndpoint), Uri.parse(tokenEndpoint),
                    Uri.parse(registrationEndPoint), Uri.parse(endEndpoint))
            authService = AuthorizationService(context)
            authState = AuthState(serviceConfig)
            // The callback returns on an exception and otherwise only writes a log line;
            // serviceConfig stays the one built above.
            AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(tokenEndpoint))
            { serviceConfiguration1: AuthorizationServiceConfiguration?, exception: AuthorizationException? ->
                if (exception != null) {
                    return@fetchFromIssuer
                }
                Log.e("Test", "Success to fetch configuration")
            }
        }
    }

    fun refreshToken(refreshToken: String, httpResponseListener: HttpResponseListener<AuthorizeToken>) {
        // Copied to a local so the callback works on the same state even if the field changes.
        val state = authState
        if (state != null) {
            val request = TokenRequest.Builder(serviceConfig, clientId!!).setGrantType(GrantTypeValues.REFRESH_TOKEN)
                    .setRefreshToken(refreshToken).build()
            // The request runs asynchronously and the listener is called from the callback; a null
            // service skips the call and is reported just below.
            authService?.performTokenRequest(request)
            { response: TokenResponse?, exception: AuthorizationException? ->
                if (exception != null) {
                    // A request exception maps to 401, while a response without an access token
                    // maps to 500.
                    httpResponseListener.onFailure(HttpsURLConnection.HTTP_UNAUTHORIZED, "Authorization Failed", "")
                } else {
                    if (response?.accessToken != null) {
                        val authToken = AuthorizeToken()
                        // Optional fields missing from a refresh response keep the previous values
                        // held by the state, or the refresh token that was sent.
                        authToken.idToken = response.idToken ?: state.idToken ?: ""
                        authToken.accessToken = response.accessToken!!
                        authToken.refreshToken = response.refreshToken ?: refreshToken
                        authToken.tokenType = response.tokenType!!
                        authToken.scope = response.scope ?: state.scope ?: ""
                        // The expiration time becomes a string, or "0" when the response has none.
                        authToken.expiresIn = response.accessTokenExpirationTime?.toString() ?: "0"
                        // Updating the shared state keeps it in step with the tokens handed to the
                        // listener.
                        state.update(response, exception)
                        httpResponseListener.onSuccess(authToken)
                    } else {
                        httpResponseListener.onFailure(HttpsURLConnection.HTTP_INTERNAL_ERROR, "Authorization Failed", "")
                    }
                }
            }
            if (authService == null) {
                httpResponseListener.onFailure(HttpsURLConnection.HTTP_INTERNAL_ERROR, "Authorization Failed", "")
            }
        }
        // Reached when setupConfiguration has not created a state yet, so the caller still gets a
        // failure.
        if (authState == null) {
            httpResponseListener.onFailure(HttpsURLConnection.HTTP_INTERNAL_ERROR, "Authorization Failed", "")
        }
    }

    fun logout() {
        // Gives the shared state a null token response with an exception built from redirectUrl;
        // nothing happens when no state exists.
        val ex = AuthorizationException.fromOAuthRedirect(Uri.parse(redirectUrl))
        authState?.update(null as TokenResponse?, ex)
    }
}
