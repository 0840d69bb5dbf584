package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by their serialized names and leaves any absent key as null, so every
 * stat must be null-checked before use. The counts are Int and take whole numbers only, while
 * the per-game averages and percentages are Double and accept a fractional value such as 21.5.
 */
data class NhlSeasonStatsDto(
    @SerializedName("goalsAgainstPerGame") val goalsAgainstPerGame: Double?,
    @SerializedName("goalsPerGame") val goalsPerGame: Double?,
    @SerializedName("losses") val losses: Int?,
    @SerializedName("overTimeLosses") val overTimeLosses: Int?,
    @SerializedName("penaltyKillPercentage") val penaltyKillPercentage: Double?,
    @SerializedName("penaltyMinutes") val penaltyMinutes: Int?,
    @SerializedName("powerPlayGoals") val powerPlayGoals: Int?,
    @SerializedName("powerPlayGoalsAgainst") val powerPlayGoalsAgainst: Int?,
    @SerializedName("powerPlayPercentage") val powerPlayPercentage: Double?,
    @SerializedName("shortHandedGoals") val shortHandedGoals: Int?,
    @SerializedName("shortHandedGoalsAgainst") val shortHandedGoalsAgainst: Int?,
    @SerializedName("shotsAgainstPerGame") val shotsAgainstPerGame: Double?,
    @SerializedName("shotsPerGame") val shotsPerGame: Double?,
    @SerializedName("wins") val wins: Int?,
)
