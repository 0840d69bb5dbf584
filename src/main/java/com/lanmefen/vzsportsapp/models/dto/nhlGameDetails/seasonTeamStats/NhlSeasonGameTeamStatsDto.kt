/*
 * Pairs a team's season stats with its opponent's for a game; with no import, NhlTeamDto here is
 * this package's own type.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.seasonTeamStats

import com.google.gson.annotations.SerializedName

data class NhlSeasonGameTeamStatsDto(
	@SerializedName("opponentTeam")
    val opponentTeam: NhlTeamDto?,
	@SerializedName("team")
    val team: NhlTeamDto?
)
