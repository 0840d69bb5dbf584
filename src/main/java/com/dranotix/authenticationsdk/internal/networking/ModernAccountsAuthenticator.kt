/*
 * Renews tokens for an OkHttp request that the server refused, using the modern-accounts component
 * found under the request's X-API-Key header. authenticate blocks OkHttp's thread with runBlocking
 * while fetchRefreshToken refreshes through ModernAccountsTokenRefreshWrapper. The replay then
 * overwrites only the token headers the original request already sent. Every replay is marked with
 * RETRY, so a request is replayed at most once.
 */
package com.dranotix.authenticationsdk.internal.networking

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.internal.di.ModernAccountsComponent
import com.dranotix.authenticationsdk.internal.di.SingletonComponentProvider
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsTokenRefreshWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

internal class ModernAccountsAuthenticator(
    private val coroutineScope: CoroutineScope,
    private val configuration: TMApigeeConfig
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val responseRequest = response.request
        // A request that already carries the RETRY marker is not retried again
        if (responseRequest.headers["RETRY"] != null) return null
        val authTokenMap = runBlocking(coroutineScope.coroutineContext) {
            val matchingCacheStoreKey = responseRequest.headers["X-API-Key"] ?: ""
            fetchRefreshToken(matchingCacheStoreKey)
        }
        // A header is replaced only when the original request carried it and the refreshed map
        // holds a token for that source. For example, a request sending only Access-Token-Host
        // gets a fresh host token, and no Archtics header is added.
        return responseRequest.newBuilder().let { builderWithToken ->
            responseRequest.header("Access-Token-Host")?.let { headerHost ->
                authTokenMap?.get(AuthSource.HOST)?.let { authToken ->
                    builderWithToken.header("Access-Token-Host", authToken.accessToken)
                }
            }

            responseRequest.header("Access-Token-Archtics")?.let { headerArchtics ->
                authTokenMap?.get(AuthSource.ARCHTICS)?.let { authToken ->
                    builderWithToken.header("Access-Token-Archtics", authToken.accessToken)
                }
            }

            // This runs even when the refresh returned null, in which case the replay carries the
            // original token headers plus the RETRY marker.
            OkHttp3Instrumentation.build(builderWithToken.header("RETRY", "false"))
        }
    }

    private suspend fun fetchRefreshToken(apiKey: String): Map<AuthSource, AuthToken>? {
        // The safe cast yields null for a missing key or for a component registered under another
        // type, and the refresh is then skipped.
        val parent = SingletonComponentProvider.componentsMap[apiKey] as? ModernAccountsComponent
        parent ?: run {
            Timber.e("ParentComponent configured wrong")
            return null
        }
        return parent.modernAccountsRefreshTokenComponent()
            .let { ModernAccountsTokenRefreshWrapper(it).refreshToken(configuration) }
    }
}
