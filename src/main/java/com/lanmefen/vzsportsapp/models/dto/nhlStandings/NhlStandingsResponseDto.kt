/*
 * Gson target for a standings payload holding season fields, a team list, an update string and a
 * wild-card flag.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlStandings

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so JSON keys that are absent stay null.
 */
data class NhlStandingsResponseDto(
    @SerializedName("season") val season: Int?,
    @SerializedName("seasonType") val seasonType: String?,
    @SerializedName("sportsLeagueId") val sportsLeagueId: Int?,
    @SerializedName("teams") val teams: List<NhlStandingsTeamDto>?,
    @SerializedName("updated") val updated: String?,
    @SerializedName("isWildCardOn") val isWildCardOn: Boolean?
)
