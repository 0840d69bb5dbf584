package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

/**
 * One player's line of an NHL box score; skaters fill the scoring fields, goalies the saves.
 * A value the payload omits stays null.
 */
data class NhlStatsDto(
    @SerializedName("goals") val goals: Int? = null,
    @SerializedName("assists") val assists: Int? = null,
    @SerializedName("points") val points: Int? = null,
    @SerializedName("plusMinus") val plusMinus: Int? = null,
    @SerializedName("penaltyMinutes") val penaltyMinutes: Int? = null,
    @SerializedName("powerPlayGoals") val powerPlayGoals: Int? = null,
    @SerializedName("powerPlayAssists") val powerPlayAssists: Int? = null,
    @SerializedName("shotsOnGoal") val shotsOnGoal: Int? = null,
    @SerializedName("hits") val hits: Int? = null,
    @SerializedName("saves") val saves: Int? = null,
    @SerializedName("shots") val shots: Int? = null,
    @SerializedName("goalAgainst") val goalAgainst: Int? = null,
    @SerializedName("savePercentage") val savePercentage: Double? = null
)
