/*
 * One team in the game-leaders response: its identifiers and its stat leaders. Every field is
 * nullable, so a JSON key that is missing parses as null.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.leaders

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto

data class NbaLeadersTeamDto(
    @SerializedName("abbr") val abbr: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nbaId") val nbaId: Int?,
    @SerializedName("statLeaders") val statLeaders: List<StatLeaderDto>?
)
