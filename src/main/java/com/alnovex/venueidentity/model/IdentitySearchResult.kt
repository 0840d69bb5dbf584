/*
 * totalResults is 0 and resources null when the answer lacks them; the JSON key Resources is
 * capitalized.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * A SCIM user search answer.
 */
class IdentitySearchResult {
    var totalResults: Int = 0

    @SerializedName("Resources")
    var resources: List<IdentityUserObject>? = null
}
