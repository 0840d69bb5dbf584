/*
 * Immutable value holder pairing a player name and image with one named stat value, all kept as
 * strings.
 */
package com.lanmefen.vzsportsapp.models.dataModels.game

data class GameLeaderDataModel(
    val playerName: String,
    val statName: String,
    val playerImage: String,
    val statValue: String
)
