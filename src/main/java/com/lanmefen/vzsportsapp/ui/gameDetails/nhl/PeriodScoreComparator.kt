/*
 * Orders period scores by their period string, with a null score or null period sorting first.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlPeriodScoreDto

class PeriodScoreComparator : Comparator<NhlPeriodScoreDto> {
    override fun compare(o1: NhlPeriodScoreDto?, o2: NhlPeriodScoreDto?): Int {
        return compareValues(o1?.period, o2?.period)
    }
}
