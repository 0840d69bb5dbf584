/*
 * Gson target that holds stat leaders for a team and for its opposing team.
 */
package com.lanmefen.vzsportsapp.models.dto.leaders

import com.google.gson.annotations.SerializedName

data class LeadersResponseDto(
    @SerializedName(value = "statLeaders", alternate = ["leaders"]) val statLeaders: List<StatLeaderDto>?,
    @SerializedName(value = "opposingTeamStatLeaders", alternate = ["opponentTeamStatLeaders"]) val opposingTeamStatLeaders: List<StatLeaderDto>?
)
