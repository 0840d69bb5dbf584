/*
 * Orders period score entries in ascending order by their period value, so per-period scores can
 * be sorted into period order.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import com.lanmefen.vzsportsapp.models.dto.nbaGameDetails.info.NbaPeriodScoreDto

import java.util.Comparator

import kotlin.comparisons.compareValues

class NbaGameDetailsViewModelSortByPeriod2<T> : Comparator<NbaPeriodScoreDto> {
    override fun compare(a: NbaPeriodScoreDto, b: NbaPeriodScoreDto) = compareValues(a.period, b.period)
}
