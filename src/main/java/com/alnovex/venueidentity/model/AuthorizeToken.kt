/*
 * Read by Gson from the snake_case keys of the token answer. Every value, including expiresIn, is
 * kept as text and is null when absent, so code using expiresIn must parse it and handle null.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * OAuth token answer of the identity server; expiresIn holds seconds as received and the expiry
 * time in milliseconds once saved.
 */
class AuthorizeToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("token_type")
    var tokenType: String? = null

    @SerializedName("id_token")
    var idToken: String? = null

    @SerializedName("expires_in")
    var expiresIn: String? = null

    @SerializedName("scope")
    var scope: String? = null
}
