/*
 * Holds one shot event: x/y position, team and home flag, player ids, type, qNumber, draw color,
 * and a made flag defaulting to false.
 */
package com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents

import androidx.compose.ui.graphics.Color

data class NhlGameShotDataModel(
    val playersId: List<String>,
    val x: Int,
    val y: Int,
    val teamAbbr: String,
    val isHomeTeamEvent: Boolean,
    val type: String,
    val qNumber: String,
    val color: Color,
    val isMade: Boolean = false
)
