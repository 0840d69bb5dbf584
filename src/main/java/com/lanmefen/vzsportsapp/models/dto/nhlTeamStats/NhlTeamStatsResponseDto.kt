/*
 * Top-level JSON response; the player lists sit under its statsPlayers key.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlTeamStats

import com.google.gson.annotations.SerializedName

data class NhlTeamStatsResponseDto(
    @SerializedName("statsPlayers")
    val statsPlayers: NhlStatsPlayersDto?
)
