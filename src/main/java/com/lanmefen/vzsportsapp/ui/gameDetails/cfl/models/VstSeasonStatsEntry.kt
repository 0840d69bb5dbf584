/*
 * One comparison row: a stat name between both teams' values.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models

data class VstSeasonStatsEntry(
    val team1Value: String,
    val name: String,
    val team2Value: String
)
