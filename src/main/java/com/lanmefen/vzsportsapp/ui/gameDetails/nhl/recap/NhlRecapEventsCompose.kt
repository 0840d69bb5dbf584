/*
 * Adds one lazy list item per entry of an event row list and picks the composable by the entry's
 * subtype, so no-data, header, quarter, score and regular rows share one scrolling list and one
 * color config.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import androidx.compose.foundation.lazy.LazyListScope
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay.NhlGameEventRow

/**
 * Items are created by index only, so each item reads list by position when it composes.
 */
fun LazyListScope.matchupEvents(list: List<NhlLiveEventRowData>, colorConfig: VstColorConfig) =
    items(list.size) { index ->
        val item = list[index]
        when(item) {
            is NhlLiveEventRowData.NoData ->
                NhlLiveEventRow.NoData(
                    config = colorConfig,
                    data = item,
                )

            is NhlLiveEventRowData.Header -> {
                NhlLiveEventRow.Header(
                    config = colorConfig,
                    header = item,
                )
            }

            is NhlLiveEventRowData.RegularEvent -> {
                // Regular events reuse the play-by-play row: the row gets item.data, and
                // useBgColor is passed as the alternate-background flag.
                NhlGameEventRow(
                    data = item.data,
                    isAlternate = item.useBgColor,
                    colorConfig = colorConfig
                )
            }

            is NhlLiveEventRowData.Quarter ->
                NhlLiveEventRow.Quarter(
                    config = colorConfig,
                    quarter = item,
                )

            is NhlLiveEventRowData.ScoreEvent ->
                NhlLiveEventRow.Score(
                    config = colorConfig,
                    event = item,
                )
        }
    }
