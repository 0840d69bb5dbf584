/*
 * Describes a staff member's profile, including name, position, images, location, biography and
 * optional social links.
 */
package com.lanmefen.vzsportsapp.models.dataModels.staff

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; instagramUrl,
 * twitterUrl and index are the only nullable fields and default to null.
 */
data class StaffDataModel(
    val id: String = "",
    val name: String = "",
    val position: String = "",
    val profileImage: String = "",
    val thumbImage: String = "",
    val city: String = "",
    val state: String = "",
    val bio: String = "",
    val instagramUrl: String? = null,
    val twitterUrl: String? = null,
    val cityWithState: String = "",
    val index: Int? = null
)
