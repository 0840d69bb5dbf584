/*
 * Holds the top-level NBA standings payload that Gson maps from JSON using each property's
 * serialized key.
 */
package com.lanmefen.vzsportsapp.models.dto.nbaStandings

import com.google.gson.annotations.SerializedName

/**
 * All properties and each team entry are nullable, so callers must handle JSON values that are
 * absent or null.
 */
data class NbaStandingsResponseDto(
    @SerializedName("season")
    val season: Int?,
    @SerializedName("seasonType")
    val seasonType: String?,
    @SerializedName("sportsLeagueId")
    val sportsLeagueId: Int?,
    @SerializedName("teams")
    val teams: List<NbaStandingsTeamDto?>?
)
