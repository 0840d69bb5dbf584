/*
 * Wraps one team's stats object, which Gson leaves null when the "stats" key is absent.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats

import com.google.gson.annotations.SerializedName

data class NbaGameStatsTeamDto(
    @SerializedName("stats")
    val stats: NbaGameStatsDto?
)
