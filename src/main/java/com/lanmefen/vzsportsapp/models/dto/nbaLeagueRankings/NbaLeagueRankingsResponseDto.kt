/*
 * League-rankings response pairing the home and opponent team rankings, either of which may be
 * null.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings

import com.google.gson.annotations.SerializedName

data class NbaLeagueRankingsResponseDto(
    @SerializedName("homeTeam") val homeTeam: NbaRankingTeamDto?,
    @SerializedName("opponentTeam") val opponentTeam: NbaRankingTeamDto?
)
