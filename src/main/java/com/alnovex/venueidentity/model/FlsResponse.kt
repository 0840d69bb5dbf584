/*
 * Mutable login result passed to onLoginSuccessful: GUID, token data, profile list and external
 * token are required, while the other three fields may be null.
 */
package com.alnovex.venueidentity.model

data class FlsResponse(
    var identityGUID: String,
    var vzUserId: String?,
    var tmAccessToken: String?,
    var userProfile: List<ProfileProperty>,
    var tokenData: AuthorizeToken,
    var externalAccessToken: String,
    var externalJWTToken: String?
)
