/*
 * Retrofit contract and implementation for renewing a Modern Accounts token. Impl wraps the six
 * parameters into a Request, posts it to modernaccounts/refresh and maps the returned Token to an
 * AuthToken. Every failure comes back as null: an HTTP error, an empty body or a thrown exception.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.data

import com.dranotix.authenticationsdk.AuthToken
import com.squareup.moshi.Json
import javax.inject.Inject
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/**
 * Renews a Modern Accounts access token with its refresh token; null when the server refuses.
 */
internal interface ModernAccountsTokenRefreshRepository {
    suspend fun refreshToken(
        refreshToken: String,
        type: String,
        language: String,
        clientId: String,
        placementId: String,
        integratorId: String
    ): AuthToken?

    interface Service {
        @POST("modernaccounts/refresh")
        suspend fun refresh(@Body request: Request): retrofit2.Response<Token>
    }

    /**
     * Moshi serializes this with the JSON names shown, so language is sent under the name lang.
     */
    data class Request(
        @Json(name = "refreshToken") val refreshToken: String,
        @Json(name = "type") val type: String,
        @Json(name = "lang") val language: String,
        @Json(name = "clientId") val clientId: String,
        @Json(name = "placementId") val placementId: String,
        @Json(name = "integratorId") val integratorId: String
    )

    /** expiresAt is the token's lifetime in seconds. */
    data class Token(
        @Json(name = "accessToken") val accessToken: String,
        @Json(name = "refreshToken") val refreshToken: String? = null,
        @Json(name = "idToken") val idToken: String? = null,
        @Json(name = "expiresAt") val expiresAt: Long
    )

    class Impl @Inject constructor(private val service: Service) : ModernAccountsTokenRefreshRepository {
        override suspend fun refreshToken(
            refreshToken: String,
            type: String,
            language: String,
            clientId: String,
            placementId: String,
            integratorId: String
        ): AuthToken? = try {
            // Retrofit gives a null body for a non-2xx response, so a refused refresh yields null
            // without throwing. The access, refresh and id tokens and expiresAt are copied field
            // by field into the AuthToken.
            service.refresh(Request(refreshToken, type, language, clientId, placementId, integratorId))
                .body()?.let {
                    AuthToken(it.accessToken, it.refreshToken, it.idToken, expiresAt = it.expiresAt)
                }
        } catch (e: Exception) {
            // Network and parsing exceptions are logged through Timber and turned into null, so a
            // caller only ever sees a token or null.
            Timber.e(e, "Modern Accounts token refresh failed")
            null
        }
    }
}
