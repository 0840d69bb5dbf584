/*
 * Renews tokens for an OkHttp request that the server refused, using the federated component
 * registered under the request's X-API-Key header, and replays the request with a new Archtics
 * access token. authenticate blocks OkHttp's calling thread with runBlocking in the given scope's
 * context. Meanwhile, fetchRefreshToken finds the component in
 * SingletonComponentProvider.componentsMap and asks FederatedTokenRefreshWrapper to refresh with
 * the stored configuration. Replayed requests carry a RETRY header, so a second refusal ends the
 * loop.
 */
package com.dranotix.authenticationsdk.internal.networking

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.di.FederatedComponent
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.federated.domain.FederatedTokenRefreshWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

internal class FederatedAuthenticator(
    private val coroutineScope: CoroutineScope,
    private val configuration: TMApigeeConfig
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val responseRequest = response.request
        // A request that already carries the RETRY marker is not retried again
        if (responseRequest.headers["RETRY"] != null) return null
        // OkHttp calls authenticate synchronously, so the suspend refresh is run to completion
        // here before a request can be returned.
        val authTokenMap = runBlocking(coroutineScope.coroutineContext) {
            val matchingCacheStoreKey = responseRequest.headers["X-API-Key"] ?: ""
            fetchRefreshToken(matchingCacheStoreKey)
        }
        // Returning null makes OkHttp give up and hand the failed response to the caller. That
        // happens when the refresh yields no map or the map lacks an ARCHTICS token.
        return authTokenMap?.let { tokenMap ->
            val authToken = tokenMap[AuthSource.ARCHTICS] ?: return null
            OkHttp3Instrumentation.build(
                responseRequest.newBuilder()
                    .header("Access-Token-Archtics", authToken.accessToken)
                    .header("RETRY", "false")
            )
        }
    }

    private suspend fun fetchRefreshToken(apiKey: String): Map<AuthSource, AuthToken>? {
        // The safe cast yields null both when no component is stored under the key and when the
        // stored one is of another component type.
        val parent = SingletonComponentProvider.componentsMap[apiKey] as? FederatedComponent
        parent ?: run {
            Timber.e("ParentComponent is wrong configured")
            return null
        }
        return parent.refreshComponentBuilder()
            .let { FederatedTokenRefreshWrapper(it).refreshToken(configuration) }
    }
}
