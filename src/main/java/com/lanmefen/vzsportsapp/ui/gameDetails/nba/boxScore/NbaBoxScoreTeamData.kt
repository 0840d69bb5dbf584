/*
 * Holds one team's box score: its name, logo URL, starters, bench and a name-to-id map that keeps
 * insertion order.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore

data class NbaBoxScoreTeamData(
    val teamName: String,
    val teamLogoUrl: String,
    val starting: List<NbaBoxScorePlayerData>,
    val bench: List<NbaBoxScorePlayerData>,
    val playerNameToIdMap: LinkedHashMap<String, Int>
)
