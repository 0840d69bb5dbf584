/*
 * Holds two team logos and a stat name with GameTeamStatDataModel rows, each row carrying both
 * teams' values.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

data class GameTeamStatsDataModel(
    val team1Logo: String,
    val team2Logo: String,
    val statName: String,
    val stats: List<GameTeamStatDataModel>
)
