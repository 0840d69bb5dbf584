/*
 * Posts the code and redirect URI as JSON to the relative token path and maps the returned
 * SportXRToken to an AuthToken.
 */
package com.dranotix.authenticationsdk.internal.sportxr.data

import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.SportXRToken
import com.squareup.moshi.Json
import javax.inject.Inject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/**
 * Exchanges the code of the SportXR sign-in page for its token; null when it is refused.
 */
internal class SportXRLoginRepository @Inject constructor(private val service: Service) {
    suspend fun login(code: String, redirectUri: String): AuthToken? = try {
        // A non-2xx reply has a null body and so gives null without throwing; exceptions are
        // logged and give null too.
        service.token(TokenRequest(code, redirectUri)).body()?.let { AuthToken.fromSportXRToken(it) }
    } catch (e: Exception) {
        Timber.e(e, "SportXR login failed")
        null
    }

    interface Service {
        @POST("token")
        suspend fun token(@Body request: TokenRequest): Response<SportXRToken>
    }

    /**
     * The Json annotations pin the wire keys, so renaming the properties leaves the request body
     * unchanged.
     */
    data class TokenRequest(
        @Json(name = "code") val code: String,
        @Json(name = "redirectUri") val redirectUri: String
    )
}
