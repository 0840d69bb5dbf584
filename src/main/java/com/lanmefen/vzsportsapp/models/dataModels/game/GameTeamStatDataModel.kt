/*
 * One stat row that holds a stat name and each team's value as text.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

data class GameTeamStatDataModel(
    val statName: String,
    val team1StatValue: String,
    val team2StatValue: String,
)
