/*
 * Turns an NBA ranking stat into a display model with a formatted value and an ordinal rank.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.toOrdinal
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.teamStats.NbaLeagueRankingStatsDataModel
import com.lanmefen.vzsportsapp.models.dto.nbaLeagueRankings.NbaRankingStatDto

fun NbaRankingStatDto.toNbaLeagueRankingStatDataModel(statNameRes: Int, percentageValue: Boolean = false): NbaLeagueRankingStatsDataModel {
    // With percentageValue, 0.456 becomes about 45.6 before round(1) and gains a "%" suffix; a
    // null value or rank gives an empty string.
    return NbaLeagueRankingStatsDataModel(
        statNameRes = statNameRes,
        value = this.value?.let{ (if(!percentageValue) { it } else { it*100}).round(1).useWholeNumberAsString()?.let{ if(!percentageValue){it}else{"$it%"} } } ?: "",
        ranking = this.leagueRank?.toOrdinal() ?: ""
    )
}
