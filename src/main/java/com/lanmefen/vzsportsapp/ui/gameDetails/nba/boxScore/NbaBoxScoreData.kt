/*
 * Pairs the home and visiting teams' box scores, and either may be null.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore

data class NbaBoxScoreData(
    val home: NbaBoxScoreTeamData?,
    val visit: NbaBoxScoreTeamData?
)
