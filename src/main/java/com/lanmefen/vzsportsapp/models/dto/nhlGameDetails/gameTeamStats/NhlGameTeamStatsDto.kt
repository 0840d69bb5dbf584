/*
 * Pairs the home and visiting team stats for one game; either side is null if its key is absent.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.gameTeamStats

import com.google.gson.annotations.SerializedName

data class NhlGameTeamStatsDto(
    @SerializedName("homeTeam")
    val homeTeam: NhlTeamStatsDto?,

    @SerializedName("visitTeam")
    val visitTeam: NhlTeamStatsDto?
)
