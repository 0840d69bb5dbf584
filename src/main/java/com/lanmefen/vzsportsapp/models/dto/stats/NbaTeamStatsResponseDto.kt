/*
 * Gson target for a team-stats response whose player list may be absent.
 */
package com.lanmefen.vzsportsapp.models.dto.stats

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.player.NbaPlayerDto

data class NbaTeamStatsResponseDto(
    @SerializedName("players") val players: List<NbaPlayerDto>?
)
