/*
 * Holds a box score response read by Gson, with one nullable team object each for the home and
 * visiting sides.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NbaBoxScoreResponseDto(
    @SerializedName("homeTeam")
    val homeTeam: NbaBoxScoreTeamDto?,

    @SerializedName("visitTeam")
    val visitTeam: NbaBoxScoreTeamDto?
)
