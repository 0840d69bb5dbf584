/*
 * One player's box score row: jersey number, name and ordered stat cells.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore

data class NhlBoxPlayerStats(
    val number: String = "",
    val playerName: String,
    val stats: List<String>
)
