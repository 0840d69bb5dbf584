/*
 * Holds a two-team season-stats comparison: logo URLs, optional team stat strings,
 * VstSeasonStatsEntry rows, a header string resource and a stat column width.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsframework.R

data class VstSeasonStatsData(
    val team1LogoUrl: String,
    val team2LogoUrl: String,
    val team1Stat: String = "",
    val team2Stat: String = "",
    val stats: List<VstSeasonStatsEntry>,
    @StringRes val headerRes: Int = R.string.vst_season_stats,
    val statWidth: Dp = 50.dp
)
