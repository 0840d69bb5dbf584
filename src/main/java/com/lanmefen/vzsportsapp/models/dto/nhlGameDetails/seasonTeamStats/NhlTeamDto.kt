/*
 * Gson maps a team's JSON object onto these nullable fields, leaving any absent key null.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats

import com.google.gson.annotations.SerializedName

/**
 * Season stats arrive as a name-keyed map of Doubles, so a whole count like 30 is read as 30.0.
 */
data class NhlTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nbaId") val nbaId: String?,
    @SerializedName("seasonStats") val seasonStats: Map<String, Double>?,
)
