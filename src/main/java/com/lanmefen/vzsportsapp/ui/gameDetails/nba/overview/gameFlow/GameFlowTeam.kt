/*
 * Describes one team's name, logo string and color, defaulting to empty strings and transparent.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

import androidx.compose.ui.graphics.Color

data class GameFlowTeam(
    val name: String = "",
    val logo: String = "",
    val teamColor: Color = Color.Transparent,
)
