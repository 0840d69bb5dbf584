/*
 * Describes one box score table: a title resource, stat column label resources, player rows, and
 * display options for minimum cell width, forced sizing, header color and hiding player numbers.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class NhlBoxScoreTableData(
    @StringRes val tableNameRes: Int,
    val statsNameResList: List<Int>,
    val minStatsCellWith: Dp = 40.dp,
    val forceSize: Boolean = false,
    val stats: List<NhlBoxPlayerStats>,
    val headerTextColor: Color? = null,
    val skipPlayerNumber: Boolean = false
)
