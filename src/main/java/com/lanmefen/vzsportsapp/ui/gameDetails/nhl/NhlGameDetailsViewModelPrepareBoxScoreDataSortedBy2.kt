package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.info.NhlPeriodScoreDto

/** Orders period scores by period, ascending; missing entries and periods come first. */
internal val periodScoreComparator: Comparator<NhlPeriodScoreDto?> = compareBy { it?.period }
