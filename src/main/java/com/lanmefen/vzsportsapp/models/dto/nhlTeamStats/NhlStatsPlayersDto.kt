/*
 * Groups parsed players into three role lists that share one element type.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlTeamStats

import com.google.gson.annotations.SerializedName

/**
 * A list and each of its elements may be null, so callers must check both levels.
 */
data class NhlStatsPlayersDto(
    @SerializedName("defensePlayers")
    val defensePlayers: List<NhlDefensePlayerDto?>?,
    @SerializedName("forwardPlayers")
    val forwardPlayers: List<NhlDefensePlayerDto?>?,
    @SerializedName("goaliePlayers")
    val goaliePlayers: List<NhlDefensePlayerDto?>?
)
