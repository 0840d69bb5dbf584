/*
 * Carries one season row of basketball stats, every stat kept as a String, so values are stored as
 * given and not as numbers.
 */
package com.lanmefen.vzsportsapp.models.dataModels.player

/**
 * isTotal defaults to false, so callers pass it only for a row flagged as a total.
 */
data class NbaPlayerStatsBySeasonDataModel(
    val isTotal: Boolean = false,
    val label: String,
    val team: String,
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
    val bpg: String
)
