/*
 * Top of a box-score response, pairing home and visiting team entries; either may be null.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScoreResponseDto(
    @SerializedName("homeTeam")
    val homeTeam: NhlBoxScoreTeamDto?,

    @SerializedName("visitTeam")
    val visitTeam: NhlBoxScoreTeamDto?
)
