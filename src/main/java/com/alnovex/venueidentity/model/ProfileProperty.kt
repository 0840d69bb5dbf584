/*
 * Mutable name/value pair with both sides nullable; FlsResponse keeps a list of these as
 * userProfile.
 */
package com.alnovex.venueidentity.model

data class ProfileProperty(
    var propertyName: String?,
    var propertyValue: String?
)
