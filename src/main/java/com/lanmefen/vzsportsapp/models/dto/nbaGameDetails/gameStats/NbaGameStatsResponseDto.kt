/*
 * Gson model for one NBA game's stats response, with one nullable stats entry for the home team
 * and one for the visiting team.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.gameStats

import com.google.gson.annotations.SerializedName

data class NbaGameStatsResponseDto(

    @SerializedName("homeTeam")
    val homeTeam: NbaGameStatsTeamDto?,

    @SerializedName("visitTeam")
    val visitTeam: NbaGameStatsTeamDto?
)
