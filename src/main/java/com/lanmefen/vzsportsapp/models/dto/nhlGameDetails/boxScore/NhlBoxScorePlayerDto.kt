/*
 * Holds one player's box-score row as Gson reads it from JSON; every field is nullable, so a
 * missing key leaves null instead of failing.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore

import com.google.gson.annotations.SerializedName

data class NhlBoxScorePlayerDto(
    @SerializedName("firstName")
    val firstName: String?,

    @SerializedName("jersey")
    val jersey: String?,

    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("leaguePlayerId")
    val leaguePlayerId: String?,

    @SerializedName("position")
    val position: String?,

    @SerializedName("stats")
    val stats: NhlStatsDto?
)
