package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by their serialized names and leaves any absent key as null, so every
 * stat must be null-checked before use. Fields typed Int take whole numbers only, while
 * powerPlayPercentage alone accepts a fractional value such as 21.5.
 */
data class NhlSeasonStatsDto(
    @SerializedName("goalsAgainstPerGame") val goalsAgainstPerGame: Int?,
    @SerializedName("goalsPerGame") val goalsPerGame: Int?,
    @SerializedName("losses") val losses: Int?,
    @SerializedName("overTimeLosses") val overTimeLosses: Int?,
    @SerializedName("penaltyKillPercentage") val penaltyKillPercentage: Int?,
    @SerializedName("penaltyMinutes") val penaltyMinutes: Int?,
    @SerializedName("powerPlayGoals") val powerPlayGoals: Int?,
    @SerializedName("powerPlayGoalsAgainst") val powerPlayGoalsAgainst: Int?,
    @SerializedName("powerPlayPercentage") val powerPlayPercentage: Double?,
    @SerializedName("shortHandedGoals") val shortHandedGoals: Int?,
    @SerializedName("shortHandedGoalsAgainst") val shortHandedGoalsAgainst: Int?,
    @SerializedName("shotsAgainstPerGame") val shotsAgainstPerGame: Int?,
    @SerializedName("shotsPerGame") val shotsPerGame: Int?,
    @SerializedName("wins") val wins: Int?,
)
