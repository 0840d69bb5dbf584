/*
 * Holds one team's identity and game statistics as Gson parses them from JSON.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats

import com.google.gson.annotations.SerializedName

/**
 * The stats property reads the JSON key gameStats and maps each stat name to a number.
 */
data class NhlTeamStatsDto(
    @SerializedName("abbr")
    val abbr: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("nbaId")
    val nbaId: String?,

    @SerializedName("gameStats")
    val stats: Map<String, Double>?
)
