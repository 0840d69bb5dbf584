/*
 * Gson target for a game's stat leaders, split into nullable home and visiting team entries.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders

import com.google.gson.annotations.SerializedName

data class NbaGameLeadersResponseDto(
    @SerializedName("homeTeam") val homeTeam: NbaLeadersTeamDto?,
    @SerializedName("visitTeam") val visitTeam: NbaLeadersTeamDto?
)
