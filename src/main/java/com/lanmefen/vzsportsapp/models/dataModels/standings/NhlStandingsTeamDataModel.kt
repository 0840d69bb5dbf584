/*
 * Holds one team's standings row; only orderNumber is an Int, so diff is stored as text, never
 * computed here.
 */
package com.lanmefen.vzsportsapp.models.dataModels.standings

data class NhlStandingsTeamDataModel(
    val orderNumber: Int,
    val logoUrl: String,
    val name: String,
    val gp: String,
    val w: String,
    val l: String,
    val ot: String,
    val pts: String,
    val gf: String,
    val ga: String,
    val diff: String,
)
