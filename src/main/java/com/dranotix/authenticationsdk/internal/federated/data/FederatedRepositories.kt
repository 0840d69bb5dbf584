/*
 * Retrofit-backed repositories for Federated sign-in and token renewal. Each sends the API key in
 * the X-API-Key header and maps the reply with AuthToken.fromFederatedToken. Both turn every
 * failure into null: an unsuccessful HTTP status yields a null body, and thrown exceptions are
 * logged through Timber.
 */
package com.dranotix.authenticationsdk.internal.federated.data

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.FederatedLoginResponse
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.squareup.moshi.Json
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import timber.log.Timber

/**
 * Federated (team account) sign-in with e-mail and password; null when it is refused.
 */
internal interface FederatedLoginRepository {
    suspend fun login(email: String, password: String): AuthToken?

    interface Service {
        @POST("federated/login")
        suspend fun login(
            @Header("X-API-Key") apiKey: String,
            @Body request: LoginRequest
        ): Response<FederatedLoginResponse>
    }

    data class LoginRequest(
        @Json(name = "email") val email: String,
        @Json(name = "password") val password: String
    )

    class Impl @Inject constructor(
        private val service: Service,
        @Qualifiers.ApiKey private val apiKey: String
    ) : FederatedLoginRepository {
        /**
         * A 401 reply, for example, has a null body(), so the result is null with nothing logged.
         * Only thrown exceptions, such as network or parsing errors, reach the catch.
         */
        override suspend fun login(email: String, password: String): AuthToken? = try {
            service.login(apiKey, LoginRequest(email, password)).body()?.let { AuthToken.fromFederatedToken(it) }
        } catch (e: Exception) {
            Timber.e(e, "Federated login failed")
            null
        }
    }
}

/**
 * Renews the stored Federated (Archtics) token with its refresh token and the team's consumer
 * credentials; null when there is nothing to renew or the server refuses.
 */
internal interface FederatedRefreshRepository {
    suspend fun refreshToken(teamConsumerSecret: String?, teamConsumerKey: String?): AuthToken?

    interface Service {
        @POST("federated/refresh")
        suspend fun refresh(
            @Header("X-API-Key") apiKey: String,
            @Body request: RefreshRequest
        ): Response<FederatedLoginResponse>
    }

    data class RefreshRequest(
        @Json(name = "refresh_token") val refreshToken: String,
        @Json(name = "consumer_key") val consumerKey: String?,
        @Json(name = "consumer_secret") val consumerSecret: String?
    )

    class Impl @Inject constructor(
        private val service: Service,
        private val authRepository: AuthRepository,
        @Qualifiers.ApiKey private val apiKey: String
    ) : FederatedRefreshRepository {
        /**
         * The method takes the secret first while RefreshRequest takes the key first. The
         * arguments are reordered below, so both orders must stay aligned when either changes.
         */
        override suspend fun refreshToken(teamConsumerSecret: String?, teamConsumerKey: String?): AuthToken? {
            // Reads the stored Archtics refresh token for this API key; null or an empty string
            // returns null before any network call.
            val refreshToken = authRepository.getAuthData(apiKey, AuthSource.ARCHTICS, AuthRepository.AuthType.REFRESH_TOKEN)
            if (refreshToken.isNullOrEmpty()) return null
            return try {
                service.refresh(apiKey, RefreshRequest(refreshToken, teamConsumerKey, teamConsumerSecret))
                    .body()?.let { AuthToken.fromFederatedToken(it) }
            } catch (e: Exception) {
                Timber.e(e, "Federated token refresh failed")
                null
            }
        }
    }
}
