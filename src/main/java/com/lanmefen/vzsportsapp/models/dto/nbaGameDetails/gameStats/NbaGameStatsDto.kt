package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats

import com.google.gson.annotations.SerializedName

/**
 * One team's totals for a game; a field the payload omits stays null.
 */
data class NbaGameStatsDto(
    @SerializedName("fieldGoalsMade") val fieldGoalsMade: Int? = null,
    @SerializedName("fieldGoalsAttempted") val fieldGoalsAttempted: Int? = null,
    @SerializedName("threePointersMade") val threePointersMade: Int? = null,
    @SerializedName("threePointersAttempted") val threePointersAttempted: Int? = null,
    @SerializedName("freeThrowsMade") val freeThrowsMade: Int? = null,
    @SerializedName("freeThrowsAttempted") val freeThrowsAttempted: Int? = null,
    @SerializedName("defensiveRebounds") val defensiveRebounds: Int? = null,
    @SerializedName("offensiveRebounds") val offensiveRebounds: Int? = null,
    @SerializedName("assists") val assists: Int? = null,
    @SerializedName("blocks") val blocks: Int? = null,
    @SerializedName("steals") val steals: Int? = null,
    @SerializedName("turnovers") val turnovers: Int? = null
)
