/*
 * A team's rankings, held as a list of maps from a stat key to its ranked stat.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings

import com.google.gson.annotations.SerializedName

data class NbaRankingTeamDto(
    @SerializedName("rankings") val rankings: List<Map<String, NbaRankingStatDto>>?
)
