/*
 * Holds one staff profile as read from JSON, with each field bound to its snake_case key, and can
 * be passed between Android components as a Parcelable.
 */
package com.lanmefen.vzsportsapp.models.dto.staff

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class StaffDto(
    @SerializedName("city") val city: String? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @SerializedName("facebook_profile_url") val facebookProfileUrl: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("instagram_profile_url") val instagramProfileUrl: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("player_position_description") val playerPositionDescription: String? = null,
    @SerializedName("profile_bio_desc") val profileBioDesc: String? = null,
    @SerializedName("profile_id") val profileId: Int? = null,
    @SerializedName("profile_image_path") val profileImagePath: String? = null,
    @SerializedName("profile_name") val profileName: String? = null,
    @SerializedName("snapchat_profile_url") val snapchatProfileUrl: String? = null,
    @SerializedName("sports_team_id") val sportsTeamId: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("thumbnail_image_name_v2") val thumbnailImageNameV2: String? = null,
    @SerializedName("twitter_profile_url") val twitterProfileUrl: String? = null,
    @SerializedName("nickname") val nickname: String? = null
) : Parcelable
