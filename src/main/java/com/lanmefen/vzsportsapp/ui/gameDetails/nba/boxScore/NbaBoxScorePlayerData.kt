/*
 * Holds one player's box score row. Every stat is kept as a display string, and only the id is
 * numeric.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.boxScore

data class NbaBoxScorePlayerData(
    val jersey: String,
    val id: Int,
    val name: String,
    val min: String,
    val fg: String,
    val tpt: String,
    val reb: String,
    val ast: String,
    val pf: String,
    val pts: String,
    val ftm: String,
    val fta: String,
    val blk: String,
    val stl: String,
    val to: String,
    val pm: String
)
