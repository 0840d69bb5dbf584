/*
 * Holds one player's stat line; every field, including the numeric ones, is a String.
 */
package com.lanmefen.vzsportsapp.models.dataModels.stats

data class NbaPlayerStatsDataModel(
    val number: String,
    val playerName: String,
    val gp: String,
    val min: String,
    val pts: String,
    val fgp: String,
    val ftp: String,
    val tpp: String,
    val oreb: String,
    val dreb: String,
    val reb: String,
    val ast: String,
    val stl: String,
    val gs: String,
    val bpg: String,
    val to: String = "",
    val pf: String = "",
    val fga: String = ""
)
