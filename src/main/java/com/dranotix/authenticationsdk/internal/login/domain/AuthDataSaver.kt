/*
 * Writes each field of an AuthToken to AuthRepository under the injected API key and a given
 * AuthSource, and converts token expiry data into a stored expiration value. save walks every
 * AuthRepository.AuthType and picks the matching token field or a default. For the expiration
 * entry it calls computeTokenExpirationTime.
 */
package com.dranotix.authenticationsdk.internal.login.domain

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.internal.di.Qualifiers
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject

internal class AuthDataSaver @Inject constructor(
    private val authRepository: AuthRepository,
    @Qualifiers.ApiKey private val consumerKey: String
) {
    /**
     * Pairs a type with its value so that one saveAuthData call after the when covers every
     * branch.
     */
    private class AuthTypeValue(val authType: AuthRepository.AuthType, val value: Any)

    /**
     * With a null authToken every entry is still written, as an empty string, false, or the
     * expiration computed from -1.
     */
    fun save(source: AuthSource, authToken: AuthToken?) {
        AuthRepository.AuthType.values().forEach { authType ->
            val authData = when (authType) {
                AuthRepository.AuthType.ACCESS_TOKEN -> AuthTypeValue(
                    authType, authToken?.accessToken ?: ""
                )
                AuthRepository.AuthType.REFRESH_TOKEN -> AuthTypeValue(
                    authType,
                    authToken?.refreshToken ?: ""
                )
                // A missing token gives -1 and a null external flag, which takes the non-external
                // branch: the tolerance is 60 and -61 is raised to 60, so the expiry lands one
                // minute from now.
                AuthRepository.AuthType.ACCESS_TOKEN_EXPIRATION -> AuthTypeValue(
                    authType,
                    computeTokenExpirationTime(
                        tokenDuration = authToken?.expiresAt ?: -1L,
                        isExternalToken = authToken?.isExternalToken
                    )
                )
                AuthRepository.AuthType.ID_TOKEN -> AuthTypeValue(
                    authType,
                    authToken?.idToken ?: ""
                )
                AuthRepository.AuthType.HMAC_ID -> AuthTypeValue(
                    authType,
                    authToken?.hmacUserId ?: ""
                )
                AuthRepository.AuthType.DO_NOT_SELL -> AuthTypeValue(
                    authType,
                    authToken?.doNotSell ?: false
                )
                // MFA DVT is not saved here
                AuthRepository.AuthType.MFA_DVT -> null
            }
            // Null comes only from MFA_DVT, which is skipped.
            authData?.let {
                authRepository.saveAuthData(consumerKey, source, it.authType, it.value)
            }
        }
    }

    /**
     * now can be passed in to pin the clock. Both branches convert a local date-time using the UTC
     * offset, so the result is local wall-clock time counted as if it were UTC.
     */
    internal fun computeTokenExpirationTime(
        now: LocalDateTime = LocalDateTime.now(),
        tokenDuration: Long,
        isExternalToken: Boolean?
    ): Long {
        // Lifetimes of 900 seconds or more get a 300-second tolerance and shorter ones get 60
        // seconds.
        val tolerableDeviation = if (tokenDuration >= 15 * 60) 5 * 60 else 60
        // Here tokenDuration is an expiry instant in epoch milliseconds. Any such value is at
        // least 900, so the tolerance is 300 and the result is the expiry minus five minutes.
        return if (isExternalToken == true) {
            LocalDateTime
                .ofInstant(
                    Instant.ofEpochMilli(tokenDuration), ZoneOffset.systemDefault()
                )
                .minusSeconds(tolerableDeviation.toLong())
                .toEpochSecond(ZoneOffset.UTC)
        } else {
            // tokenDuration is a lifetime in seconds. For example, 3600 gives 3600 - 300 = 3300
            // seconds from now, and 100 gives 100 - 60 = 40, which is raised to the 60-second
            // floor.
            now.plusSeconds((tokenDuration - (tolerableDeviation)).coerceAtLeast(60))
                .toEpochSecond(ZoneOffset.UTC)
        }
    }
}
