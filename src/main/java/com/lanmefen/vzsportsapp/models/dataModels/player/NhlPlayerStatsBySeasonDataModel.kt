/*
 * Holds one season row of hockey stats, all as Strings.
 */
package com.lanmefen.vzsportsapp.models.dataModels.player

/**
 * Season and team may be omitted, unlike gp, g, a, p and plusMinus.
 */
data class NhlPlayerStatsBySeasonDataModel(
    val isTotal: Boolean = false,
    val season: String = "",
    val team: String = "",
    val gp: String,
    val g: String,
    val a: String,
    val p: String,
    val plusMinus: String
)
