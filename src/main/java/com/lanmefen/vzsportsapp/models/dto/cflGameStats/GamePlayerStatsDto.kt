/*
 * Gson shape pairing a game id with per-player stats wrapped in TeamStatsDto.
 */
package com.lanmefen.vzsportsapp.models.dto.cflGameStats

import com.google.gson.annotations.SerializedName

/**
 * The inner list holds the game package's GamePlayerStatsDto, not this same-named class.
 */
data class GamePlayerStatsDto(
        @SerializedName("gameId")
        val gameId: String?,
        @SerializedName("playerStats")
        val playerStats: TeamStatsDto<List<com.lanmefen.vzsportsapp.models.dto.game.GamePlayerStatsDto>>?
)
