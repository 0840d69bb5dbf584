/*
 * Maps an NBA game info response to the game info block, formatting the start date and splitting
 * the location into city and venue, with missing values as empty strings.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaGameInfoResponseDto
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.GameInfoData

fun NbaGameInfoResponseDto.toGameInfoData(): GameInfoData {
    val CITY_GROUP = 1
    val TEXT_GROUP = 2
    // Location text before the first comma is the city, the rest is the venue
    val locationPattern = "^([^,]*),(.*)$".toRegex()
    // With no comma the pattern does not match, so city and venue both get the whole location
    // text.
    val city = this.location?.replace(locationPattern, "\$$CITY_GROUP")?.uppercase()
    val location = this.location?.replace(locationPattern, "\$$TEXT_GROUP")?.trim()

    return GameInfoData(
        dateTime = this.startDate?.displayDateWith("h:mm a '-' MMMM d, yyyy").orEmpty(),
        stadiumLocation = city.orEmpty(),
        stadiumName = location.orEmpty()
    )
}
