/*
 * Maps a game's play-by-play JSON into a nullable list of periods.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.events

import com.google.gson.annotations.SerializedName

data class NbaGameEventsResponseDto(
    @SerializedName("periods")
    val periods: List<PeriodDto>?
)
