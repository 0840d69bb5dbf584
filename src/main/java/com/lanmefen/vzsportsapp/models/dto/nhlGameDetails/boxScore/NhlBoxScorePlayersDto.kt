/*
 * Splits a team's box-score players into defense, forward and goalie lists, each read from its own
 * JSON key and possibly null.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScorePlayersDto(
    @SerializedName("defensePlayers")
    val defensePlayers: List<NhlBoxScorePlayerDto>?,

    @SerializedName("forwardPlayers")
    val forwardPlayers: List<NhlBoxScorePlayerDto>?,

    @SerializedName("goaliePlayers")
    val goaliePlayers: List<NhlBoxScorePlayerDto>?
)
