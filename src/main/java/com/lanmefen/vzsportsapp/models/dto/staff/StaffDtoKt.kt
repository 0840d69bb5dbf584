@file:JvmName("StaffDtoKt")

package com.lanmefen.vzsportsapp.models.dto.staff

import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel

import java.util.UUID

fun StaffDto.toStaffDataModel(index: Int? = null): StaffDataModel {
    // A missing profileId yields a random UUID, so the same staff member gets a different id on
    // each conversion.
    val generatedId = profileId?.toString() ?: UUID.randomUUID().toString()
    // A blank nickname falls back to profileName, and to an empty string when that is null too.
    val playerName = nickname?.takeIf { it.isNotBlank() } ?: (profileName ?: "")
    val position = playerPositionDescription ?: ""
    val imageUrl = profileImagePath ?: ""
    val thumbnail = thumbnailImageNameV2 ?: ""
    val cityStr = city ?: ""
    val stateStr = state ?: ""
    val bio = profileBioDesc ?: ""
    val instagram = instagramProfileUrl
    val twitter = twitterProfileUrl
    // Blank placeholder when neither city nor state is known
    val location = listOfNotNull(city, state)
        .filter { it.isNotBlank() }
        .joinToString(", ")
        .ifEmpty { " ".padEnd(13, ' ') }
    // city receives only the city, while cityWithState receives the joined text, e.g. "Austin, TX",
    // or thirteen spaces when both are blank.
    return StaffDataModel(
        id = generatedId,
        name = playerName,
        position = position,
        profileImage = imageUrl,
        thumbImage = thumbnail,
        city = cityStr,
        state = stateStr,
        bio = bio,
        instagramUrl = instagram,
        twitterUrl = twitter,
        cityWithState = location,
        index = index
    )
}
