/*
 * Holds the shot filter settings; by default all four made and missed toggles are on and both
 * player ids are empty.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

data class GameFlowFilterConfig(
    val quarter: Int = -1,
    val visitPlayerId: String = "",
    val homePlayerId: String = "",
    val homeMade: Boolean = true,
    val homeMissed: Boolean = true,
    val visitorMade: Boolean = true,
    val visitorMissed: Boolean = true,
)
