/*
 * One team's standings row; only orderNumber is an Int, the rest are Strings.
 */
package com.lanmefen.vzsportsapp.models.dataModels.standings

data class NbaStandingsTeamDataModel(
    val orderNumber: Int,
    val logoUrl: String,
    val name: String,
    val w: String,
    val l: String,
    val gb: String,
    val l10: String,
    val home: String,
)
