/*
 * Holds one profile entry's name and value, either of which may be null.
 */
package com.lanmefen.vzsportsapp.models.user

data class ProfileProperty(
        var propertyName: String?,
        var propertyValue: String?
)
