/*
 * Holds an access token plus its optional refresh token, ID token, user ID, do-not-sell flag,
 * expiry and external-origin flag. The Moshi adapter maps each property to a JSON key of the same
 * name. Companion factories build it from a SportXRToken, a FederatedLoginResponse or an
 * ExternalExchangeResponse, and toTMAuthToken projects it onto a TMAuthToken. Where a source gives
 * no value, hmacUserId stays null and both flags stay false.
 */
package com.dranotix.authenticationsdk

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dranotix.authenticationsdk.internal.external.TMAuthToken
import com.dranotix.authenticationsdk.internal.external.data.remote.response.ExternalExchangeResponse

@JsonClass(generateAdapter = true)
internal class AuthToken(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "refreshToken")
    val refreshToken: String? = null,
    @Json(name = "idToken")
    val idToken: String? = null,
    @Json(name = "hmacUserId")
    val hmacUserId: String? = null,
    @Json(name = "doNotSell")
    val doNotSell: Boolean = false,
    @Json(name = "expiresAt")
    val expiresAt: Long,
    @Json(name = "isExternalToken")
    val isExternalToken: Boolean = false
) {
    internal fun toTMAuthToken(): TMAuthToken {
        // Only the access token, ID token, hmacUserId and doNotSell carry over; the refresh token,
        // expiry and isExternalToken are dropped.
        return TMAuthToken(accessToken, idToken, hmacUserId, doNotSell)
    }

    companion object {
        /**
         * Copies the access, refresh and ID tokens and the expiry from the SportXRToken;
         * hmacUserId is null and both flags are false.
         */
        internal fun fromSportXRToken(sportXRToken: SportXRToken): AuthToken {
            return AuthToken(
                sportXRToken.accessToken,
                sportXRToken.refreshToken,
                sportXRToken.idToken,
                null,
                false,
                sportXRToken.expiresAt,
                false
            )
        }

        /**
         * Keeps the refresh token and expiry from the federated response and leaves hmacUserId
         * null.
         */
        internal fun fromFederatedToken(federatedLoginResponse: FederatedLoginResponse): AuthToken {
            return AuthToken(
                federatedLoginResponse.accessToken,
                federatedLoginResponse.refreshToken,
                "",
                null,
                false,
                federatedLoginResponse.expiresAt,
                false
            )
        }

        /**
         * Returns one pair for each source whose access token is non-null and non-empty, ARCHTICS
         * before HOST, so the list has zero, one or two entries. For example, a filled archtics
         * token and an empty host token give a single ARCHTICS pair. The isExternalToken argument
         * is applied to every token built.
         */
        internal fun fromExternalAuthToken(externalExchangeResponse: ExternalExchangeResponse, isExternalToken: Boolean): List<Pair<AuthSource, AuthToken>> {
            val list = mutableListOf<Pair<AuthSource, AuthToken>>()

            if (!externalExchangeResponse.archtics.accessToken.isNullOrEmpty()) {
                list.add(
                    Pair(
                        AuthSource.ARCHTICS,
                        AuthToken(
                            accessToken = externalExchangeResponse.archtics.accessToken,
                            idToken = externalExchangeResponse.archtics.idToken,
                            expiresAt = externalExchangeResponse.archtics.expiresAt,
                            isExternalToken = isExternalToken
                        )
                    )
                )
            }
            // The HOST token keeps only the access token and expiry, so its idToken stays null,
            // unlike the ARCHTICS entry.
            if (!externalExchangeResponse.host.accessToken.isNullOrEmpty()) {
                list.add(
                    Pair(
                        AuthSource.HOST,
                        AuthToken(
                            accessToken = externalExchangeResponse.host.accessToken,
                            expiresAt = externalExchangeResponse.host.expiresAt,
                            isExternalToken = isExternalToken
                        )
                    )
                )
            }
            // toList returns a read-only copy, so callers cannot add to the builder list.
            return list.toList()
        }
    }
}
