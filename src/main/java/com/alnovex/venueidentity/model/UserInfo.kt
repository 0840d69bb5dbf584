/*
 * Gson maps the snake_case claims given_name and family_name onto the camel-case fields; absent
 * claims stay null.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * The OpenID user info of the signed-in user.
 */
class UserInfo {
    var sub: String? = null
    var email: String? = null

    @SerializedName("given_name")
    var givenName: String? = null

    @SerializedName("family_name")
    var familyName: String? = null
}
