package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlPeriodScoreDto

/** Sorts period scores by period, ascending; missing entries and periods come first. */
internal fun List<NhlPeriodScoreDto?>.sortedByPeriod(): List<NhlPeriodScoreDto?> = sortedBy { it?.period }
