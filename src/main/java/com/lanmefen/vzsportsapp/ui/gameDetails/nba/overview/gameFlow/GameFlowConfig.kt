/*
 * Pairs the home and visiting team display data, each defaulting to an empty team.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

data class GameFlowConfig(
    val homeTeam: GameFlowTeam = GameFlowTeam(),
    val visitTeam: GameFlowTeam = GameFlowTeam(),
)
