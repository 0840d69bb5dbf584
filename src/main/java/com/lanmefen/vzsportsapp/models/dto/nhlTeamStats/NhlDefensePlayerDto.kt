/*
 * Describes one player entry that Gson fills from JSON, with the nested stat line held in
 * NhlStatsDto.
 */
package com.lanmefen.vzsportsapp.models.dto.nhlTeamStats

import com.google.gson.annotations.SerializedName

/**
 * This is also the element type of the forward and goalie lists, and any of its fields may be
 * null.
 */
data class NhlDefensePlayerDto(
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
