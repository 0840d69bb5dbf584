/*
 * Gson shape pairing a game id with team stats held as a String-to-String map inside TeamStatsDto.
 */
package com.lanmefen.vzsportsapp.models.dto.cflGameStats

import com.google.gson.annotations.SerializedName

data class GameTeamStatsDto(
        @SerializedName("gameId")
        val gameId: String?,
        @SerializedName("teamStats")
        val teamStats: TeamStatsDto<Map<String,String>>?
)
