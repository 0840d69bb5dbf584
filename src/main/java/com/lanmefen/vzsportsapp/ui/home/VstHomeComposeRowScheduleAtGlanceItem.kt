package com.lanmefen.vzsportsapp.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel

/**
 * Renders one cell of the schedule-at-a-glance row. The cell comes from items, while the last-cell
 * check uses games, so both lists are expected to share the same indices.
 */
class VstHomeComposeRowScheduleAtGlanceItem(
    private val items: List<GameDataModel>,
    private val gameCellWidth: Dp,
    private val games: List<GameDataModel>,
    private val eventHandler: (VstHomeEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items; the lazy list must size itself from items.
        val item = items[index]
        // The flag is true for every cell except the last one in the row
        GameCell(gameCellWidth, games.lastIndex != index, item, eventHandler)
    }
}
