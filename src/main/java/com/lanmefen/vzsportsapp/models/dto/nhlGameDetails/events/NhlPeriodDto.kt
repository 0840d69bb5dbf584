/*
 * Groups a period's plays and scoring plays, both as nullable lists, and keeps the period's type
 * as a raw string.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.events

import com.google.gson.annotations.SerializedName

data class NhlPeriodDto(
    @SerializedName("plays")
    val plays: List<NhlGameEventDto>?,

    @SerializedName("scoring")
    val scoring: List<NhlGameScoreEventDto>?,

    @SerializedName("type")
    val type: String?
)
