/*
 * Pairs a stat label's string resource id with its displayed value and ranking text.
 */
package com.lanmefen.vzsportsapp.models.dataModels.teamStats

data class NbaLeagueRankingStatsDataModel(
    val statNameRes: Int,
    val value: String,
    val ranking: String
)
