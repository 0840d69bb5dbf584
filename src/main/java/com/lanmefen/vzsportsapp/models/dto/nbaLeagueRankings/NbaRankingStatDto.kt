/*
 * One statistic's league rank and value, read from the JSON keys leagueRank and val.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings

import com.google.gson.annotations.SerializedName

data class NbaRankingStatDto(
    @SerializedName("leagueRank") val leagueRank: Int?,
    @SerializedName("val") val `value`: Double?
)
