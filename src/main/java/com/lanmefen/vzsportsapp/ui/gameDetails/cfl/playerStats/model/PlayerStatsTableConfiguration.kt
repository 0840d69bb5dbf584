/*
 * Describes one player stats table: its title, column headers, player rows and layout settings.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playerStats.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.models.dataModels.game.GamePlayerStatsDataModel

data class PlayerStatsTableConfiguration(
    val name: String,
    val firstColumnWidth: Dp = 100.dp,
    val minStatColumnWith: Dp = 20.dp,
    val allowHorizontalScroll: Boolean = false,
    val nameColor: Color? = null,
    val showSeparator: Boolean = true,
    val columnsHeaders: List<String>,
    val entries: List<GamePlayerStatsDataModel>
)
