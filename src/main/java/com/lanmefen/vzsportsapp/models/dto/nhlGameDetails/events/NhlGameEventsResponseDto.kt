/*
 * Gson model of an NHL game's events reply: the game's periods.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName

/**
 * periods is null, not empty, when the payload omits "periods".
 */
data class NhlGameEventsResponseDto(
    @SerializedName("periods")
    val periods: List<NhlPeriodDto>?
)
