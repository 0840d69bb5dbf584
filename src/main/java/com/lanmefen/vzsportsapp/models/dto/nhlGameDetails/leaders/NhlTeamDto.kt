/*
 * Describes one team's entry in a game-leaders response, giving its identifying fields plus a list
 * of its stat leaders.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.leaders

import com.google.gson.annotations.SerializedName
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto

/**
 * Every field is nullable, so a response without a leaders key yields null rather than an empty
 * list, and callers must handle both cases.
 */
data class NhlTeamDto(
    @SerializedName("abbr")
    val abbr: String?,
    @SerializedName("leaders")
    val leaders: List<StatLeaderDto>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nhlId")
    val nhlId: String?
)
